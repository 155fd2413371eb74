/*
 * Writes an HTML report of verification results to a file, with one section per check:
 * backup/restore, Core MP, node identification, missing and corrupted upgrade packages, corrupted
 * UCFs, HW configuration, node application configuration, subrack, IP and signed software.
 * generateVerificationHtml stores the result object in verInfo and then calls one builder per
 * section. Each builder reads its part through verInfo, turns it into TableRow/TableData objects
 * or ready HTML strings, and returns a string that is written straight to the file. Cell colours
 * are set by changing a cell's HtmlAttr after it is created, so any marking step has to run before
 * toHtml renders the row. Builders that test for them render ERROR_MSG when verInfo returns null
 * and NONE when a list is empty.
 */
package se.elnolia.cello.configurationversion.verify.html;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_CompatibleInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_DiffInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.backuprestoreinfo.BackupRestore_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.DiffInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibilityInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_CompatibleInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.coremp.CoreMP_PartlyCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.ComparedSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.HW_ConfigurationDiffInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.MasterSlotInformation;
import se.elnolia.cello.configurationversion.verify.hwconfiguration.SubrackInformation;
import se.elnolia.cello.configurationversion.verify.hwsw.PIU_PositionAndProductData;
import se.elnolia.cello.configurationversion.verify.ip.IP_InfoDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeapplconf.NodeApplConfDiffInformation;
import se.elnolia.cello.configurationversion.verify.nodeid.NodeID_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_CompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_DiffInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleInformation;
import se.elnolia.cello.configurationversion.verify.subrackinfo.SubrackInfo_NotCompatibleIntegratedHWInformation;
import se.elnolia.cello.configurationversion.verify.swintegrity.LM_Data;
import se.elnolia.cello.configurationversion.verify.swintegrity.UP_LM_Relation;
import se.elnolia.cello.configurationversion.verify.ucf.UCF_ChecksumInformation;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

public class HtmlGenerator {

	/**
	 * Result source shared by every section builder; it is set at the start of
	 * generateVerificationHtml, so no builder may run before that call has stored it.
	 */
	VerifyResultInfoInterface verInfo  = null;
	
	/**
	 * Section titles. Each is printed as the h2 heading and also used verbatim as the anchor name
	 * and the link target, so a change here moves heading, anchor and link together.
	 */
	private String title        = "Verification Result"; 
	private String nodeIdentification = "Node Identification";
	private String missingUp 	= "Missing Upgrade Packages";
	private String corruptedUp 	= "Corrupted Upgrade Packages";
	private String corruptedUCF 	= "Corrupted UCFs";
	private String hwConfig     = "HW Configuration";
	private String nodeApplConf = "Node Application Configuration Data";
	private String backupRestore = "BackupRestore information";
	private String subrack = "Subrack information";
	private String ipDiff = "IP Information";
	private String coreMp = "Core MP";
	private String sswInfo = "Signed software information";
	
	/**
	 * errorColour marks not-supported, not-compatible, error and critical entries, and
	 * warningColour marks partly compatible, incompatible-HW and warning entries. HtmlAttr.toHtml
	 * writes them unquoted after bgcolor=, and the mark methods put them in a font tag.
	 */
	private String errorColour = "#FF0000";
	private String warningColour = "#FFCC66";
	
	/**
	 * NONE is shown when a result list is empty; ERROR_MSG is shown when the result object itself
	 * is null.
	 */
	private String NONE = "None";
	private String ERROR_MSG = "Could not generate verification data";
	
	/**
	 * Writes the whole report to path/fileName, creating or overwriting the file through
	 * FileWriter. The section order below decides the order in which the sections appear on the
	 * page.
	 */
	public void generateVerificationHtml(final String path, final String fileName, VerifyResultInfoInterface verInfo){

		// Must come first because every generate and get method below reads verInfo rather than
		// taking it as a parameter.
		this.verInfo = verInfo;
		
		File f = new File(path, fileName);

		try{

			// Opening the writer can throw IOException, which the outer catch traces; in that case
			// nothing is written at all.
			FileWriter fr = new FileWriter(f);

			fr.write("<html>");
			fr.write("<head>");
			fr.write("<title>" + title + "</title>");

			fr.write("<body>");

			fr.write("<h1 align=\"center\">" + title + "</h1>");
			
			// Each section sits in its own catch of Throwable, so a runtime failure in one builder
			// is traced and that section is left out while the following sections are still
			// written.
			try{
				fr.write(generateLinks());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateLinks", th);
			}
			
			try{
				fr.write(generateBackupRestore());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateBackupRestore", th);
			}

			try{
				fr.write(generateCoreMp());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateCoreMp", th);
			}
			
			try{
				fr.write(generateNodeId());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateNodeId", th);
			}
			try{
				fr.write(generateMissingUps());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateMissingUps", th);
			}
			try{
				fr.write(generateCorruptedUps());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateCorruptedUps", th);
			}
			try{
				fr.write(generateCorruptedUCF());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generate CorruptedUcfs", th);
			}
			try{
				fr.write(generateHwConfiguration());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateHwConfiguration", th);
			}
			try{
				fr.write(getNodeApplConfDiff());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not getNodeApplConfDiff", th);
			}
			
			try{
				fr.write(generateSubrackDiff());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateSubrackDiff", th);
			}
			
			try{
				fr.write(generateIpDiff());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateIpDiff", th);
			}
			
			try{
				fr.write(generateSswInfo());
			}catch(Throwable th){
				Trace.error(getClass(), "generateVerificationHtml", "Could not generateSswInfo", th);
			}
			
			// Closing the writer flushes the buffered output; the file is only complete once this
			// line has run.
			fr.write("</body> </html>");
			fr.close();
		}catch(IOException e){
			Trace.error(getClass(), "generateVerificationHtml", "Could not generate a html file for verification result", e);
		 }
	 }
		
	/**
	 * Builds the navigation bar of in-page links separated by non-breaking spaces. Each href is
	 * "#" plus a section title, which resolves only because getHtmlLink uses the same title string
	 * as the anchor name.
	 */
	private String generateLinks() {
		StringBuffer b = new StringBuffer();
		b.append(getHtmlHRef(backupRestore) + "&nbsp&nbsp");
		b.append(getHtmlHRef(coreMp) + "&nbsp&nbsp");
		b.append(getHtmlHRef(nodeIdentification) + "&nbsp&nbsp");
		b.append(getHtmlHRef(missingUp) + "&nbsp&nbsp");
		b.append(getHtmlHRef(corruptedUp) + "&nbsp&nbsp");
		b.append(getHtmlHRef(hwConfig) + "&nbsp&nbsp");
		b.append(getHtmlHRef(nodeApplConf) + "&nbsp&nbsp");
		b.append(getHtmlHRef(subrack) + "&nbsp&nbsp");
		b.append(getHtmlHRef(ipDiff) + "&nbsp&nbsp");
		b.append(getHtmlHRef(sswInfo));
		
		return b.toString();
	}
	
	/**
	 * A null result gives ERROR_MSG and an empty collection gives NONE; otherwise the
	 * critical-module legend is followed by the table, with the upgrade package cell marked as
	 * missing.
	 */
	private String generateMissingUps() {
		StringBuffer htmlMissingUPs = new StringBuffer();
		
		htmlMissingUPs.append(getHtmlLink(missingUp));
		Collection missingUpgradePackages = verInfo.getCustomizedMissingUPsInfo();
		// A null collection and an empty one are told apart so that the reader can tell "nothing
		// missing" from "could not be computed".
		if(missingUpgradePackages != null){	
			if(!missingUpgradePackages.isEmpty()){
				htmlMissingUPs.append(generateMissingOrCorruptedUpTableHelp());
				htmlMissingUPs.append(generateMissingOrCorruptedUpTable(missingUpgradePackages, true));
			}else{
				htmlMissingUPs.append(NONE);
			}

		}else{
			htmlMissingUPs.append(ERROR_MSG);
		}
		
		return htmlMissingUPs.toString();
	}
	/**
	 * Same flow as generateMissingUps, but passes false so the upgrade package cell is not
	 * highlighted; critical modules are still highlighted inside the table.
	 */
	private String generateCorruptedUps(){
		StringBuffer htmlCorruptedUPs = new StringBuffer();
		htmlCorruptedUPs.append(getHtmlLink(corruptedUp));
		Collection customizedCorruptedUPsInfo = verInfo.getCustomizedCorruptedUPsInfo();
		if(customizedCorruptedUPsInfo != null){
			if(!customizedCorruptedUPsInfo.isEmpty()){
				htmlCorruptedUPs.append(generateMissingOrCorruptedUpTableHelp());
				htmlCorruptedUPs.append(generateMissingOrCorruptedUpTable(customizedCorruptedUPsInfo, false));
			}else{
				htmlCorruptedUPs.append(NONE);
			}

		}else{
			htmlCorruptedUPs.append(ERROR_MSG);
		}
		return htmlCorruptedUPs.toString();
	}
	/**
	 * Legend row: a blank coloured swatch cell followed by its meaning. HtmlAttr(errorColour, "",
	 * "5") sets colour and width, so the swatch renders as <td bgcolor=... width="5">&nbsp;</td>.
	 */
	private String generateMissingOrCorruptedUpTableHelp() {
		StringBuffer helpTable = new StringBuffer();
		helpTable.append("<table>");
		TableData[] td = new TableData[2];
		td[0] = new TableData("", new HtmlAttr(errorColour, "", "5"));
		td[1] = new TableData("Critical LoadModule/SignatureModule");
		helpTable.append(new TableRow(td).toHtml());
		helpTable.append("</table>");
		return helpTable.toString();
	}
	
	/**
	 * Builds one row per UP_LM_Relation, with six cells: UP product number and revision, type of
	 * UP, then the missing load modules, missing signature modules, corrupted load modules and
	 * corrupted signature modules. Each module cell lists its entries separated by <BR>.
	 */
	private String generateMissingOrCorruptedUpTable(Collection upLmRelations, boolean isForMissingUP){

		StringBuffer missingOrCorruptedUpHtmlTable = new StringBuffer();
		
		ArrayList data = new ArrayList();
		
		// The first header row comes from these five containers and the second row from the two
		// plain headers below; getHtmlTable writes them in that order above the data rows.
		TableHeaderContainer[]       	tableHeaderContainers   = new TableHeaderContainer[5];
		tableHeaderContainers[0]        = new TableHeaderContainer("UpgradePackage", "2", "");
		tableHeaderContainers[1]        = new TableHeaderContainer("Missing LoadModules", "", "2");
		tableHeaderContainers[2]        = new TableHeaderContainer("Missing SignatureModules", "", "2");
		tableHeaderContainers[3]        = new TableHeaderContainer("Corrupted LoadModules", "", "2");
		tableHeaderContainers[4]        = new TableHeaderContainer("Corrupted SignatureModules", "", "2");

		
		String[] headers = new String[]{"Product number and revision", "TypeOfUP"};
		
		LM_Data missingLoadModuleInformation = null;
		String typeOfUp = "Unknown";
		
		String upProductNumberAndRevision = null;
		
		TableData loadModuleProductNumberAndRevision = null;
		TableData signatureModuleProductNumberAndRevision = null;
		TableData corruptedLoadModulProductNumberAndRevision = null;
		TableData corruptedSignatureModuleProductNumberAndRevision = null;
		
	    UP_LM_Relation upLmRelation = null;
	    
		// Each element is cast to UP_LM_Relation, so the collection may hold only that type; its
		// four module collections are iterated without a null check.
		for (Iterator iterator = upLmRelations.iterator(); iterator.hasNext();) {
			upLmRelation = (UP_LM_Relation) iterator.next();
				
				// Number and revision are joined with a single space, for example number "X" and
				// revision "R1" give "X R1".
				upProductNumberAndRevision = upLmRelation.upProductData.getNumber() + " " + upLmRelation.upProductData.getRevision();
				
				// Only the missing-UP caller wraps the UP cell in bold error-coloured font; the
				// corrupted-UP table shows it plain.
				if(isForMissingUP){
					upProductNumberAndRevision = markAsMissingUP(upProductNumberAndRevision);
				}
				
				if(upLmRelation.activatedTypeOfUP != null){
					typeOfUp = upLmRelation.activatedTypeOfUP.getDescription();
				}
				
				// The four loops below share one pattern: each LM_Data becomes "number
				// revision<BR>", wrapped in error-coloured bold when isCriticalForRestore is set,
				// and the pieces are appended in iteration order.
				Collection loadModule = upLmRelation.missingLoadModules;
				StringBuffer tmpLoadModule = new StringBuffer();
				String tmp;
				for (Iterator iterator2 = loadModule.iterator(); iterator2.hasNext();) {
					
					 missingLoadModuleInformation = (LM_Data) iterator2.next();
				
					 tmp = missingLoadModuleInformation.productNumberAndRevision.productNumber + " " + missingLoadModuleInformation.productNumberAndRevision.revision + "<BR>";
					 
					 if(missingLoadModuleInformation.isCriticalForRestore){
						 tmp = markAsCriticalLoadOrSignatureModule(tmp);
					 }
				
					 tmpLoadModule.append(tmp);
				}
				
				// valign top keeps the short first two cells aligned with the start of tall
				// multi-line module cells in the same row.
				loadModuleProductNumberAndRevision = new TableData(tmpLoadModule.toString(), new HtmlAttr("", "", "", "", "top"));
				
				Collection signatureModules = upLmRelation.missingSignatureModules;
				StringBuffer tmpSignatureModules = new StringBuffer();
				
				for (Iterator iterator2 = signatureModules.iterator(); iterator2.hasNext();) {
					
					missingLoadModuleInformation = (LM_Data) iterator2.next();
				
					tmp = missingLoadModuleInformation.productNumberAndRevision.productNumber + " " + missingLoadModuleInformation.productNumberAndRevision.revision + "<BR>";
					
					 if(missingLoadModuleInformation.isCriticalForRestore){
						 tmp = markAsCriticalLoadOrSignatureModule(tmp);
					 }
					 
					 tmpSignatureModules.append(tmp);
				}
				
				signatureModuleProductNumberAndRevision = new TableData(tmpSignatureModules.toString(), new HtmlAttr("", "", "", "", "top"));
				
				Collection corruptedLoadModules = upLmRelation.corruptedLoadModules;
				StringBuffer tmpCorruptedLoadModules = new StringBuffer();
				for (Iterator iterator2 = corruptedLoadModules.iterator(); iterator2.hasNext();) {
					missingLoadModuleInformation = (LM_Data) iterator2.next();
				
					tmp = missingLoadModuleInformation.productNumberAndRevision.productNumber + " " + missingLoadModuleInformation.productNumberAndRevision.revision + "<BR>";
					if(missingLoadModuleInformation.isCriticalForRestore){
						 tmp = markAsCriticalLoadOrSignatureModule(tmp);
					 }
					tmpCorruptedLoadModules.append(tmp);
				}
				
				corruptedLoadModulProductNumberAndRevision = new TableData(tmpCorruptedLoadModules.toString(), new HtmlAttr("", "", "", "", "top"));
	
				
				Collection corruptedSignatureModules = upLmRelation.corruptedSignatureModules;
				
				StringBuffer tmpCorruptedSignatureModules = new StringBuffer();
				for (Iterator iterator2 = corruptedSignatureModules.iterator(); iterator2.hasNext();) {
					
					missingLoadModuleInformation = (LM_Data) iterator2.next();
				
					tmp = missingLoadModuleInformation.productNumberAndRevision.productNumber + " " + missingLoadModuleInformation.productNumberAndRevision.revision + "<BR>";
					if(missingLoadModuleInformation.isCriticalForRestore){
						 tmp = markAsCriticalLoadOrSignatureModule(tmp);
					 }
					tmpCorruptedSignatureModules.append(tmp);
				}
				
				corruptedSignatureModuleProductNumberAndRevision = new TableData(tmpCorruptedSignatureModules.toString(), new HtmlAttr("", "", "", "", "top"));
				
				// Cell order must match the header columns: UP, type, then missing LMs, missing
				// SMs, corrupted LMs and corrupted SMs.
				TableData[] tdArray = new TableData[]{
						    						  new TableData(upProductNumberAndRevision, new HtmlAttr("", "", "", "", "top")), 
						    						  new TableData(typeOfUp, new HtmlAttr("", "", "", "", "top")),
						    						  loadModuleProductNumberAndRevision,
						    						  signatureModuleProductNumberAndRevision,
						    						  corruptedLoadModulProductNumberAndRevision,
						    						  corruptedSignatureModuleProductNumberAndRevision
													  };
				
				data.add(new TableRow(tdArray));
		     }
				
			// data is non-empty whenever the input was non-empty, so getHtmlTable writes the table
			// here; an empty input would give NONE.
			missingOrCorruptedUpHtmlTable.append(getHtmlTable(data, tableHeaderContainers, headers));
		
			return missingOrCorruptedUpHtmlTable.toString();
	}
	
	/**
	 * Wraps the text in bold, error-coloured font; markup already in the text, such as <BR>, stays
	 * inside the font tag.
	 */
	private String markAsMissingUP(final String upInfo){
		return "<b><font color=" +  errorColour + ">" + upInfo + "</font></b>";
	}
	private String markAsCriticalLoadOrSignatureModule(final String lmInfo){
		return "<b><font color=" +  errorColour + ">" + lmInfo + "</font></b>";
	}
	/**
	 * Uses the three-column layout Attribute / Node / CV. The getData overload is chosen at
	 * compile time from the static type of nodeIdDiff.
	 */
	private String generateNodeId() {
		StringBuffer htmlNodeId = new StringBuffer();
		
		NodeID_DiffInformation nodeIdDiff = verInfo.getNodeIDDiff();
		String[] headers = new String[]{"Attribute", "Node", "CV"};
		
		htmlNodeId.append(getHtmlLink(nodeIdentification));

		if(nodeIdDiff != null){
			ArrayList cdata = getData(nodeIdDiff);
			htmlNodeId.append(getHtmlTable(cdata, headers));
		}else{
			htmlNodeId.append(ERROR_MSG);
		}
		
		return htmlNodeId.toString();
	}
	/**
	 * Same three-column flow as generateNodeId, applied to the node application configuration
	 * diff.
	 */
	private String getNodeApplConfDiff() {

		StringBuffer htmlNodeApplConf = new StringBuffer();
		NodeApplConfDiffInformation nodeApplConfDiff = verInfo.getNodeApplConfDiff();
		String[] headers = new String[]{"Attribute", "Node", "CV"};
		
		htmlNodeApplConf.append(getHtmlLink(nodeApplConf));

		if(nodeApplConfDiff != null){
			ArrayList cdata = getData(nodeApplConfDiff); 
			htmlNodeApplConf.append(getHtmlTable(cdata, headers));
		}else{
			htmlNodeApplConf.append(ERROR_MSG);
		}
		
		return htmlNodeApplConf.toString();
	}
	
	/**
	 * The local ipDiff hides the title field of the same name, so this.ipDiff is needed to get the
	 * section title rather than the diff object.
	 */
	private String generateIpDiff(){
		StringBuffer htmlIpDiff = new StringBuffer();
		IP_InfoDiffInformation ipDiff = verInfo.getIPDiff();
		String[] headers = new String[]{"Attribute", "Node", "CV"};
		
		htmlIpDiff.append(getHtmlLink(this.ipDiff));
		if(ipDiff != null){
			ArrayList cdata = getData(ipDiff); 
			htmlIpDiff.append(getHtmlTable(cdata, headers));
		}else{
			htmlIpDiff.append(ERROR_MSG);
		}
		return htmlIpDiff.toString();	
	}
	/**
	 * Renders a bordered table with one header row from headers, followed by the rows in cdata.
	 * Every element of cdata is cast to TableRow, so lists of pre-rendered strings must not be
	 * passed here.
	 */
	private String getHtmlTable(ArrayList cdata, String[] headers){
		StringBuffer sb = new StringBuffer();
		
		if(cdata != null){
			if(!cdata.isEmpty()){
				sb.append("<table border = \"1\">");
				// Header cells use TableHeader, which renders <th> and prints its value without
				// the &nbsp; substitution that TableData applies.
				TableHeader[] th = new TableHeader[headers.length];
				for(int i = 0; i < headers.length ; i++){
					th[i] = new TableHeader(headers[i]);
				}
				sb.append(new TableRow(th).toHtml());
				for(Iterator i = cdata.listIterator() ; i.hasNext();){
					sb.append(((TableRow)i.next()).toHtml());
				}
				
				sb.append("</table>");
			}else{
				sb.append(NONE);
			}
			
		}else{
			sb.append(ERROR_MSG);
		}
		return sb.toString();
	}

	
	/**
	 * Variant with a two-level header: the first row takes value, colspan and rowspan from each
	 * container, and the second row holds the plain headers. Null and empty cdata are handled as
	 * in the other overload.
	 */
	private String getHtmlTable(ArrayList cdata, TableHeaderContainer[] headerContainer, String[] headers){
		StringBuffer sb = new StringBuffer();
		
		if(cdata != null){
			
			if(!cdata.isEmpty()){
				sb.append("<table border = \"1\">");
	
				// Positional HtmlAttr constructor: colour, colspan, rowspan, width, align, valign,
				// so only the span values from each container are set.
				TableHeader[] th = new TableHeader[headerContainer.length];
				
				for(int i = 0; i < headerContainer.length ; i++){
					TableHeaderContainer tableHeaderContainer = headerContainer[i];
					th[i] = new TableHeader(tableHeaderContainer.value, new HtmlAttr("", tableHeaderContainer.colspan, tableHeaderContainer.rowspan, "", "", ""));
				}
				
				sb.append(new TableRow(th).toHtml());
				
				// Reuses th for the second header row; the first row has already been rendered to
				// text, so replacing the array does not change it.
				th = new TableHeader[headers.length];
				for(int i = 0; i < headers.length ; i++){
					th[i] = new TableHeader(headers[i]);
				}
				sb.append(new TableRow(th).toHtml());
		
				for(Iterator i = cdata.listIterator() ; i.hasNext();){
					sb.append(((TableRow)i.next()).toHtml());
				}
				
				sb.append("</table>");
			}else{
				sb.append(NONE);
			}
			
		}else{
			sb.append(ERROR_MSG);
		}
		return sb.toString();
	}
	

	/**
	 * Builds Attribute/Node/CV rows in four groups, in this order: matching, not present in CV,
	 * not present in node, not matching. A null group collection or a null element is skipped. A
	 * null argument returns an empty list, which getHtmlTable renders as NONE.
	 */
	private ArrayList getData(final DiffInformationInterface nodeIdentification){
		ArrayList data = new ArrayList();
		
		TableData[] tc = null;
		
		if(nodeIdentification != null){
		
			// Matching entries show the master value in both the Node and CV columns.
			Collection matching = nodeIdentification.getMatching();
			if(matching != null){
				Iterator it = ((Collection) matching).iterator();
				while(it.hasNext()){
					MasterInformationInterface n = (MasterInformationInterface) it.next();
					 
					if(n != null){
						tc = new TableData[]{new TableData(n.getNameMaster()), 
											 new TableData(n.getValueMaster()), 
											 new TableData(n.getValueMaster())};
					
						data.add(new TableRow(tc));
					}
				}
			}
			
			// Entries found only on the node get an empty CV cell, which renders as &nbsp;.
			Collection present = nodeIdentification.getNotPresentInCV();
			if(present != null){
				Iterator it2 = ((Collection) present).iterator();
				while(it2.hasNext()){
					MasterInformationInterface n = (MasterInformationInterface) it2.next();
					
					if(n != null){
						tc = new TableData[]{new TableData(n.getNameMaster()), new TableData(n.getValueMaster()), new TableData("")};
				
						data.add(new TableRow(tc));
					}
				}
			}
			// Entries found only in the CV get an empty Node cell instead.
			present = nodeIdentification.getNotPresentInNode();
			
			if(present != null){
				Iterator it2 = ((Collection) present).iterator();
				while(it2.hasNext()){
					MasterInformationInterface n = (MasterInformationInterface) it2.next();
					
					if(n != null){
						tc = new TableData[]{new TableData(n.getNameMaster()), new TableData(""), new TableData(n.getValueMaster())};
				
						data.add(new TableRow(tc));
					}
				}
			}
			
			// These elements are cast to ComparedInformationInterface, not
			// MasterInformationInterface, because their row needs getValueCompared as well.
			present = nodeIdentification.getNotMatching();
			if(present != null){
				Iterator it2 = ((Collection) present).iterator();
				while(it2.hasNext()){
					ComparedInformationInterface n = (ComparedInformationInterface) it2.next();
					
					if(n != null){
						// For a differing entry the compared value goes in the Node column and the
						// master value in the CV column.
						tc = new TableData[]{new TableData(n.getNameMaster()), new TableData(n.getValueCompared()), new TableData(n.getValueMaster())};
				
						data.add(new TableRow(tc));
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * Builds backup/restore rows in three groups: not matching (error-coloured), matching (plain)
	 * and partly matching (warning-coloured). Null collections and null elements are skipped.
	 */
	private ArrayList getData(final BackupRestore_DiffInformation nodeApplConfDiff){
		ArrayList data = new ArrayList();
		
		TableData[] td = null;
		
		if(nodeApplConfDiff != null){
			Collection notMatching = nodeApplConfDiff.getNotMatching();
			if(notMatching != null){
				BackupRestore_NotCompatibleInformation n;
				Iterator i = (notMatching).iterator();
				
				while(i.hasNext()){
					n = (BackupRestore_NotCompatibleInformation) i.next();
					
					if(n != null){
						td = new TableData[]{new TableData(n.getAttributeName()), new TableData(n.getValue_InNode()), new TableData(n.getValue_InCV())};
						// markAsNotSupported colours every cell except the first, so the attribute
						// name keeps its default background.
						data.add(markAsNotSupported(td));
					}
					td = null;
				}
			}
			
			Collection matching = nodeApplConfDiff.getMatching();
			if(matching != null){
				BackupRestore_CompatibleInformation n;
				Iterator i  =  (matching).iterator();
				
				while(i.hasNext()){
					n = (BackupRestore_CompatibleInformation) i.next();
					
					if(n != null){
						// A compatible entry shows getValue_InCV in both the Node and CV columns.
						td = new TableData[]{new TableData(n.getAttributeName()), new TableData(n.getValue_InCV()), new TableData(n.getValue_InCV())};
						data.add(new TableRow(td));
					}
					td = null;
				}
			}
			Collection partlyMatching = nodeApplConfDiff.getPartlyMatching();
			if(partlyMatching != null){
				BackupRestore_PartlyCompatibleInformation n;
				
				Iterator i  =  (partlyMatching).iterator(); 
				
				while(i.hasNext()){
					n = (BackupRestore_PartlyCompatibleInformation) i.next();
					
					if(n != null){
						td = new TableData[]{new TableData(n.getAttributeName()), new TableData(n.getValue_InNode()), new TableData(n.getValue_InCV())};
						// Partly compatible rows keep the attribute plain and put the warning
						// colour on the node and CV values.
						data.add(markAsPartlySupported(td));
					}
					td = null;
				}
			}
		}
		return data;
	}
	/**
	 * Mutates the passed cells in place by setting attr.colour on indexes 1 and up, then wraps
	 * them in a row. Each TableData owns its own HtmlAttr, so only these cells change.
	 */
	private TableRow markAsPartlySupported(final TableData[] tds){
		
		// Starts at 1 so that the first cell, the attribute name or board position, is never
		// coloured; an array of length 1 or 0 gets no colour at all.
		for (int k = 1; k < tds.length; k++) {
				tds[k].attr.colour = warningColour;
		}
		return new TableRow(tds);
}
	
	/**
	 * Same as markAsPartlySupported but with errorColour.
	 */
	private TableRow markAsNotSupported(final TableData[] tds){
		
		for (int k = 1; k < tds.length; k++) {
				tds[k].attr.colour = errorColour;
		}
		return new TableRow(tds);
	}
	/**
	 * Unlike the other getData overloads, this one returns HTML strings, not TableRows. Each
	 * subrack entry becomes its own small bordered table of opening tag, "Subrack: n" header,
	 * column header row, data row(s) and closing tag. generateSubrackDiff concatenates these
	 * strings.
	 */
	private ArrayList getData(final SubrackInfo_DiffInformation subrackDiffInfo){
		ArrayList data = new ArrayList();
		
		TableData[] td = null;
		
		if(subrackDiffInfo != null){
			Collection notMatching = subrackDiffInfo.getNotMatching();
			
			if(notMatching != null){
				Iterator it  =  notMatching.iterator();
				SubrackInfo_NotCompatibleInformation n1;
				SubrackInfo_NotCompatibleIntegratedHWInformation n2;
				
				while(it.hasNext()){
					Object n = it.next();
					
					// Not-matching elements come in two types: fan configuration differences and
					// integrated HW differences. Elements of any other type add nothing.
					if(n instanceof SubrackInfo_NotCompatibleInformation){
						
						n1 = (SubrackInfo_NotCompatibleInformation) n;
						
						if(n1 != null){
							// Each entry opens and closes its own table, so the list holds several
							// complete tables one after another.
							data.add("<table border = \"1\">");
							// The colspan value carries its own quotes because HtmlAttr.toHtml
							// writes colspan unquoted, giving colspan="3" across the three
							// columns.
							data.add(new TableHeader("Subrack: " + n1.getSmn(), new HtmlAttr("", "\"3\"")).toHtml());
							td = new TableData[]{new TableHeader("attribute"), new TableHeader("Node"), new TableHeader("CV")};
							data.add(new TableRow(td).toHtml());
							td = new TableData[]{new TableData(n1.getTypeFanConfigAttribute()), new TableData(n1.getFanConfigAsString()), new TableData(n1.getIncompatibleCVFanConfigAsString())};
							data.add(markAsNotSupported(td).toHtml());
							data.add("</table>");
						}
						td = null;
					}else if(n instanceof SubrackInfo_NotCompatibleIntegratedHWInformation){
						n2 = (SubrackInfo_NotCompatibleIntegratedHWInformation) n;
						
						if(n2 != null){
							data.add("<table border = \"1\">");
							data.add(new TableHeader("Subrack: " + n2.getSmn(), new HtmlAttr("", "\"3\"")).toHtml());
							td = new TableData[]{new TableHeader("attribute"), new TableHeader("Node"), new TableHeader("CV")};
							data.add(new TableRow(td).toHtml());
							td = new TableData[]{new TableData(n2.getTypeIntegratedHWAttribute()), new TableData(n2.getIntegratedHWAsString()), new TableData(n2.getIncompatibleCVIntegratedHWAsString())};
							data.add(markAsNotSupported(td).toHtml());
							data.add("</table>");
						}
					}
					td = null;
				}
			}
			
			// Entries only on the node show the fan configuration in the Node column with an empty
			// CV cell.
			Collection present = subrackDiffInfo.getNotPresentInCV();
			SubrackInfo_CompatibleInformation n;
			if(present != null){
				Iterator it  =  (present).iterator();
				while(it.hasNext()){
					n = (SubrackInfo_CompatibleInformation) it.next();
					
					if(n != null){
						data.add("<table border = \"1\">");
						data.add(new TableHeader("Subrack: " + n.getSmn(), new HtmlAttr("", "\"3\"")).toHtml());
						td = new TableData[]{new TableHeader("attribute"), new TableHeader("Node"), new TableHeader("CV")};
						data.add(new TableRow(td).toHtml());
						td = new TableData[]{new TableData(n.getTypeFanConfigAttribute()), new TableData(n.getFanConfigAsString()), new TableData("")}; 
						data.add(new TableRow(td).toHtml());
						data.add("</table>");
					}
				}
			}
			
			// Entries only in the CV show the fan configuration in the CV column; the values come
			// from the same getters used for node-only entries.
			present = subrackDiffInfo.getNotPresentInNode();
			
			if(present != null){
				Iterator it  =  present.iterator();
				while(it.hasNext()){
					n = (SubrackInfo_CompatibleInformation) it.next();

					if(n != null){
						data.add("<table border = \"1\">");
						data.add(new TableHeader("Subrack: " + n.getSmn(), new HtmlAttr("", "\"3\"")).toHtml());
						td = new TableData[]{new TableHeader("attribute"), new TableHeader("Node"), new TableHeader("CV")};
						data.add(new TableRow(td).toHtml());
						td = new TableData[]{new TableData(n.getTypeFanConfigAttribute()), new TableData(""), new TableData(n.getFanConfigAsString())};
						data.add(new TableRow(td).toHtml());
						data.add("</table>");
					}
				}
			}
			
			// Matching subracks may yield up to two data rows: one for fan configuration and one
			// for integrated HW, each added only when its attribute type is non-null. If both are
			// null, the table has a header row only.
			present = subrackDiffInfo.getMatching();
						
			if(present != null){
				Iterator it  =  present.iterator();
				while(it.hasNext()){
					
					n = (SubrackInfo_CompatibleInformation) it.next();

					if(n != null){
						data.add("<table border = \"1\">");
						data.add(new TableHeader("Subrack: " + n.getSmn(), new HtmlAttr("", "\"3\"")).toHtml());
						td = new TableData[]{new TableHeader("attribute"), new TableHeader("Node"), new TableHeader("CV")};
						data.add(new TableRow(td).toHtml());
						if(n.getTypeFanConfigAttribute() != null){
							td = new TableData[]{new TableData(n.getTypeFanConfigAttribute()), new TableData(n.getFanConfigAsString()), new TableData(n.getCompatibleFanConfigAsString())};
							data.add(new TableRow(td).toHtml());
						}
						
						if(n.getTypeIntegratedHWAttribute() != null){
							td = new TableData[]{new TableData(n.getTypeIntegratedHWAttribute()), new TableData(n.getIntegratedHWAsString()), new TableData(n.getCompatibleIntegratedHWAsString())};
							data.add(new TableRow(td).toHtml());
						}
						
						data.add("</table>");
					}
				}
			}
			
			
			td = null;
		}
		return data;
	}
	/**
	 * Builds the signed-software table as HTML strings. The table is always opened with a caption
	 * and a four-column header, so a null argument still yields a header-only table. Warning
	 * indications follow, coloured as partly supported, then error indications coloured as not
	 * supported.
	 */
	private ArrayList getData(final SSW_ValidationInformation ssw){
		ArrayList data = new ArrayList();
		SSW_ValidationInformation ssw_val = ssw;
		TableData[] td = null;
		TableHeader[] tableHeader = null;
		// The caption header spans all four columns through the pre-quoted colspan "\"4\"".
		data.add("<table border = \"1\">");
		data.add(new TableHeader("Signed software validation information.", new HtmlAttr("", "\"4\"")).toHtml());
		
		tableHeader = new TableHeader[]{new TableHeader("Board position"), new TableHeader("LM filepath"), new TableHeader("Main info"), new TableHeader("Detailed info")};
		data.add(new TableRow(tableHeader).toHtml());
		
		Collection indicationsForWarnings = null;
		Collection indicationsForErrors = null;
		
		OsaVerifySswConfErrorIndInformation errorInfo;
		
		if(ssw_val != null){
			// Warnings are listed before errors; within each group rows keep the collection's
			// iteration order.
			indicationsForWarnings = ssw_val.getSswIndicationIndicatingWarningsForRestore();
			if(indicationsForWarnings != null){
				for (Iterator iterator = indicationsForWarnings.iterator(); iterator.hasNext();) {
					errorInfo = (OsaVerifySswConfErrorIndInformation) iterator.next();
					
					if(errorInfo != null){
						td = new TableData[]{new TableData(errorInfo.getLNH_Name()), 
								               new TableData(errorInfo.getLoadModulePath()),
								               new TableData(errorInfo.getIndicationErrorSlogan(errorInfo.getIndicationErrorReason())),
								               new TableData(errorInfo.getErrorInformation())
											};
						
						data.add(markAsPartlySupported(td).toHtml());
					}
					td = null;
				}
			}
			// Error indications are the ones the legend calls stopping, and they get errorColour
			// on all cells except board position.
			indicationsForErrors = ssw_val.getSswIndicationIndicatingErrorsForRestore();
			
			if(indicationsForErrors != null){
				for (Iterator iterator = indicationsForErrors.iterator(); iterator.hasNext();) {
					errorInfo = (OsaVerifySswConfErrorIndInformation) iterator.next();
					
					if(errorInfo != null){
						td = new TableData[]{new TableData(errorInfo.getLNH_Name()), 
								               new TableData(errorInfo.getLoadModulePath()),
								               new TableData(errorInfo.getIndicationErrorSlogan(errorInfo.getIndicationErrorReason())),
								               new TableData(errorInfo.getErrorInformation())
											};
						
						data.add(markAsNotSupported(td).toHtml());
					}
					td = null;
				}
			}
		}
		
		data.add("</table>");
		
		return data;
	}
	
	
	/**
	 * Renders each UCF_ChecksumInformation as an error-coloured row with upgrade package, file
	 * path, expected checksum and calculated checksum, inside one table with a caption and a
	 * header row. It returns strings for generateCorruptedUCF to concatenate.
	 */
	private ArrayList getData(final Collection corruptedUCFInfo){
		ArrayList data = new ArrayList();
		
		
		TableData[] td = null;
		TableHeader[] tableHeader = null;
		data.add("<table border = \"1\">");
		data.add(new TableHeader("Corrupted UCFs information.", new HtmlAttr("", "\"4\"")).toHtml());
		
		tableHeader = new TableHeader[]{new TableHeader("Upgrade Package"), new TableHeader("UCF file path"), new TableHeader("Expected checksum (value in DB)"), new TableHeader("Calculated checksum")};
		data.add(new TableRow(tableHeader).toHtml());
		
		UCF_ChecksumInformation n = null;
		
		for (Iterator iterator = corruptedUCFInfo.iterator(); iterator.hasNext();) {
			
			n = (UCF_ChecksumInformation) iterator.next();
			

			// Product number and revision are joined with an underscore here, for example "X" and
			// "R1" give "X_R1", unlike the space used in the upgrade package tables.
			td = new TableData[]{new TableData(n.getProdNoOfUP() + "_" + n.getProdRevOfUP()), 
					               new TableData(n.getUCF_FilePath()), 
					               new TableData(n.getUCF_ChecksumInDB()), 
					               new TableData(n.getUCF_ChecksumCalculated())};
			
			data.add(markAsNotSupported(td).toHtml());
			
			
			td = null;
		}
		
		data.add("</table>");
		return data;
	}
	/**
	 * Needs both HW configuration diffs; if either is null the section shows ERROR_MSG. Each
	 * subrack from the CV-to-node diff gets a header cell and then rows for its slots, sorted by
	 * slot number, all inside one bordered table.
	 */
	private String generateHwConfiguration(){
		StringBuffer htmlHwConf = new StringBuffer();
		Collection notSupportedHW =  verInfo.getNotSupportedHW();
		
		Collection matchingSubracks_cv_node = null;
		
		SubrackInformation[] subrackInfoArray;
		SubrackInformation[] subrackInfoArray2;
		
		TableData[] td;
		
		ArrayList data;
		
		SubrackInformation[] cvNodeSs = null;
		SubrackInformation[] nodeCvSs = null;
		
		TableRow[] tr;
		
		HW_ConfigurationDiffInformation hwConf_CvNode_NodeCv = verInfo.getHWConfCvNodeDiff();
		HW_ConfigurationDiffInformation hwConf_NodeCv = verInfo.getHWConfNodeCvDiff();
		
		htmlHwConf.append(getHtmlLink(hwConfig));
			
		// Both diffs are required because each subrack from the first is paired with the subrack
		// of the same number from the second.
		if(hwConf_CvNode_NodeCv != null && hwConf_NodeCv != null){
			
			htmlHwConf.append(generateHWHelp());
			
			htmlHwConf.append("<table border = \"1\">");
			
			// Copying the matching subracks into arrays allows sorting without touching the diff
			// objects' collections.
			matchingSubracks_cv_node = hwConf_CvNode_NodeCv.matchingSubracks;
			subrackInfoArray         = new SubrackInformation[matchingSubracks_cv_node.size()];
			matchingSubracks_cv_node.toArray(subrackInfoArray);
			
			Collection matchingSubracks_Node_Cv = hwConf_NodeCv.matchingSubracks;
			subrackInfoArray2                   = new SubrackInformation[matchingSubracks_Node_Cv.size()];
			matchingSubracks_Node_Cv.toArray(subrackInfoArray2);
			
			cvNodeSs = subrackInfoArray; 
			nodeCvSs = subrackInfoArray2; 
			
			// Sorting by subrack number makes subracks appear in ascending order, for example 3,
			// 1, 2 becomes 1, 2, 3.
			Arrays.sort(cvNodeSs, new SubrackComparator());
			Arrays.sort(nodeCvSs, new SubrackComparator());
			
			
			int j = 0;
			
			for(j = 0; j < cvNodeSs.length; j++){
				
				if(cvNodeSs[j] != null){
					// findSubrack returns null when the second diff has no subrack with this
					// number, and createTableForHwConfig then reads from that second argument.
					data = createTableForHwConfig(cvNodeSs[j], findSubrack(nodeCvSs, cvNodeSs[j].smn));
					
					htmlHwConf.append(new TableHeader("subracknumber: " + cvNodeSs[j].smn, new HtmlAttr("", "\"3\"")).toHtml());
				
					// Must run after the rows are built and before they are rendered, because it
					// changes cell colours in place.
					markNotSupHw(notSupportedHW, data, cvNodeSs[j].smn);
					
					td = new TableData[]{new TableHeader("Slot"), new TableHeader("Node"), new TableHeader("CV")};
					
					htmlHwConf.append(new TableRow(td).toHtml());
					
					// Slot rows are sorted numerically by their first cell, so slot "3" comes
					// before "12" even though "12" sorts first as text.
					tr = (TableRow[]) data.toArray(new TableRow[0]);
					Arrays.sort(tr, new TableRowSort1Comparator());
					
					int i = 0;
					for( i = 0; i < tr.length; i++){
						htmlHwConf.append(tr[i].toHtml());
					}	
				}
			}
			htmlHwConf.append("</table>");
		}else{
			
			htmlHwConf.append(ERROR_MSG);
		}

		return htmlHwConf.toString();
		
	}
	
	
	
	/**
	 * The legend is added before verInfo is read, so it appears even when the section ends in
	 * ERROR_MSG.
	 */
	private String generateSubrackDiff(){
		StringBuffer sb = new StringBuffer();
		ArrayList data = null;
		
		sb.append(getHtmlLink(subrack));
		sb.append(generateSubrackHelp());
		SubrackInfo_DiffInformation subrackDiff = verInfo.getSubrackDiff();
		
		if(subrackDiff != null){
			data = getData(subrackDiff);
			
			// Every element from the subrack getData overload is a String, so the cast matches
			// what that overload adds.
			for ( Iterator iterator = data.listIterator(); iterator.hasNext(); ) {
				sb.append((String) iterator.next());
			}
		
		}else{
			sb.append(ERROR_MSG);
		}
		
		return sb.toString();
	}
	/**
	 * Same string-concatenation flow as generateSubrackDiff, using the SSW getData overload and
	 * the SSW legend.
	 */
	private String generateSswInfo(){
		StringBuffer sb = new StringBuffer();
		ArrayList data = null;
		
		sb.append(getHtmlLink(sswInfo));
		sb.append(generateSswHelp());
		SSW_ValidationInformation sswIndicationErrorsInfo = verInfo.getSSW_ValidationInformation();
		
		if(sswIndicationErrorsInfo != null){
			data = getData(sswIndicationErrorsInfo);
			
			for ( Iterator iterator = data.listIterator(); iterator.hasNext(); ) {
				sb.append((String) iterator.next());
			}
		
		}else{
			sb.append(ERROR_MSG);
		}
		
		return sb.toString();
	}
	
	/**
	 * An empty collection gives NONE; the legend and table are added only when there is at least
	 * one corrupted UCF. getCorruptedUCFs is dereferenced without a null test, unlike the other
	 * sections.
	 */
	private String generateCorruptedUCF(){
		StringBuffer sb = new StringBuffer();
		ArrayList data = null;
		Collection corruptedUCFs = verInfo.getCorruptedUCFs();
		sb.append(getHtmlLink(corruptedUCF));
		// Calls the Collection overload of getData, which is picked at compile time from the
		// declared type Collection.
		if(!corruptedUCFs.isEmpty()){
			sb.append(generateCorruptedUcfsHelp());
			data = getData(corruptedUCFs);
			
			for ( Iterator iterator = data.listIterator(); iterator.hasNext(); ) {
				sb.append((String) iterator.next());
			}
		
		}else{
			sb.append(NONE);
		}
		
		return sb.toString();
	}
	
	/**
	 * Legend first, then the three-column backup/restore table; null diff gives ERROR_MSG and an
	 * empty row list gives NONE through getHtmlTable.
	 */
	private String generateBackupRestore() {
		StringBuffer htmlBackupRestore = new StringBuffer();
		BackupRestore_DiffInformation backupRestoreDiff = verInfo.getBackupRestoreDiff();
			
		String[] headers = new String[]{"Attribute", "Node", "CV"};
		
		htmlBackupRestore.append(getHtmlLink(backupRestore));
		htmlBackupRestore.append(generateBackupRestoreHelp());
		if(backupRestoreDiff != null){
			ArrayList cdata = getData(backupRestoreDiff); 
			htmlBackupRestore.append(getHtmlTable(cdata, headers));
		}else{
			htmlBackupRestore.append(ERROR_MSG);
		}
		
		return htmlBackupRestore.toString();
	}
	
	/**
	 * Two swatches in one row. HtmlAttr(warningColour, "", "25") renders <td bgcolor=...
	 * width="25">, so each swatch is 25 wide next to its label.
	 */
	private String generateBackupRestoreHelp(){
		StringBuffer sb = new StringBuffer();
		sb.append("<table>");
		TableData[] td = new TableData[4];
		td[0] = new TableData("", new HtmlAttr(warningColour, "", "25"));
		td[1] = new TableData("Partly compatible backup restore");
		td[2] = new TableData("", new HtmlAttr(errorColour, "", "25"));
		td[3] = new TableData("Not compatible backup restore");
		sb.append(new TableRow(td).toHtml());
		sb.append("</table>");
		return sb.toString();
	}
	
	/**
	 * Single swatch legend for the subrack section, matching the error colour set by
	 * markAsNotSupported.
	 */
	private String generateSubrackHelp(){
		StringBuffer sb = new StringBuffer();
		sb.append("<table>");
		TableData[] td = new TableData[2];
		td[0] = new TableData("", new HtmlAttr(errorColour, "", "25"));
		td[1] = new TableData("Not Supported Subrack difference.");
		sb.append(new TableRow(td).toHtml());
		sb.append("</table>");
		return sb.toString();
	}
	
	/**
	 * Warning and error swatches for the SSW table, matching its partly-supported and
	 * not-supported row colours.
	 */
	private String generateSswHelp(){
		StringBuffer sb = new StringBuffer();
		sb.append("<table>");
		TableData[] td = new TableData[4];
		td[0] = new TableData("", new HtmlAttr(warningColour, "", "25"));
		td[1] = new TableData("SSW warning");
		td[2] = new TableData("", new HtmlAttr(errorColour, "", "25"));
		td[3] = new TableData("SSW stopping");
		sb.append(new TableRow(td).toHtml());
		sb.append("</table>");
		return sb.toString();
	}
	
	/**
	 * Single error swatch; every corrupted UCF row is error-coloured, so no warning entry is
	 * needed.
	 */
	private String generateCorruptedUcfsHelp(){
		StringBuffer sb = new StringBuffer();
		sb.append("<table>");
		TableData[] td = new TableData[2];
		td[0] = new TableData("", new HtmlAttr(errorColour, "", "25"));
		td[1] = new TableData("Corrupted UCF stopping");
		sb.append(new TableRow(td).toHtml());
		sb.append("</table>");
		return sb.toString();
	}
	
	/**
	 * Warning marks incompatible PIUs, coloured in createTableForHwConfig, and error marks
	 * not-supported HW, coloured in markNotSupHw.
	 */
	private String generateHWHelp(){
		StringBuffer sb = new StringBuffer();
		sb.append("<table>");
		TableData[] td = new TableData[4];
		td[0] = new TableData("", new HtmlAttr(warningColour, "", "25"));
		td[1] = new TableData("Incompatible HW");
		td[2] = new TableData("", new HtmlAttr(errorColour, "", "25"));
		td[3] = new TableData("Not Supported HW");
		sb.append(new TableRow(td).toHtml());
		sb.append("</table>");
		return sb.toString();
	}  
	
	/**
	 * For each PIU_PositionAndProductData whose SMN equals smn, colours the non-slot cells of
	 * every row whose first cell text equals the entry's APN. For example, with smn 1 and an entry
	 * with SMN "1" and APN "5", the row for slot "5" gets errorColour on its Node and CV cells.
	 * Non-matching entry types are ignored.
	 */
	private void markNotSupHw(final Collection notSup, final ArrayList data, final int smn){
		PIU_PositionAndProductData positionAndProductData;
		String apn;
		TableRow tRow;
		
		if(notSup != null && data != null){
			Iterator i  =  notSup.iterator();
			
			while(i.hasNext()){
				Object n = i.next();
				
				if(n instanceof PIU_PositionAndProductData){
				
					positionAndProductData = (PIU_PositionAndProductData) n;
				
					try{
						// The SMN text is parsed to an int; text that does not parse throws
						// NumberFormatException, which is caught below so that only this entry is
						// skipped.
						if(smn == new Integer(positionAndProductData.getSMN_AsString()).intValue()){
							apn = positionAndProductData.getAPN_AsString();
							Iterator i2 = data.iterator();
							while(i2.hasNext()){
								tRow = (TableRow) i2.next();
								// Matching is exact string equality against the slot number text
								// built as "" + slotNumber, so the APN string has to use the same
								// form with no padding.
								if(tRow.data[0].value.equals(apn)){
									
									for (int k = 1; k < tRow.data.length; k++) {
											tRow.data[k].attr.colour = errorColour;
									}
								}
							}
						}
					}catch(NumberFormatException e){
						Trace.debug( "markNotSupHw(Collection notSup, ArrayList data, int smn)", "NumberFormatException caught, ignoring.");
					}
				}
			}
		}
		
	}
	
	/**
	 * Builds one unsorted row per slot, with slot number, Node cell and CV cell, from five groups:
	 * empty slots of each subrack, then matching, compatible and incompatible PIUs of the first
	 * subrack. The caller sorts and renders the rows.
	 */
	private ArrayList createTableForHwConfig(final SubrackInformation nodeSuI,final SubrackInformation cvSuI) {

		String piuText = null; 
		String piuText2 = null;
		
		int slotNumber = 0;
		
		MasterSlotInformation[] sloArray;
		MasterSlotInformation si_m;
		ComparedSlotInformation si;
		
		Collection slotsWithNoPIUs = nodeSuI.getSlotsWithNoPIUs();
		Collection slotsWithNoPIUs2 = cvSuI.getSlotsWithNoPIUs();
		
		MasterSlotInformation[] sloArray3;
		MasterSlotInformation[] sloArray4;
		
		sloArray3 = new MasterSlotInformation[slotsWithNoPIUs.size()];
		sloArray4 = new MasterSlotInformation[slotsWithNoPIUs2.size()];
		
		slotsWithNoPIUs.toArray(sloArray3);
		slotsWithNoPIUs2.toArray(sloArray4);
		
		
		ArrayList data = new ArrayList();
		TableData[] td = null;
		
		int i;
		
		// Entries from the first argument's empty-slot list fill the third column and leave the
		// second empty.
		for(i = 0; i < sloArray3.length; i++){
			si_m = sloArray3[i];
			
			piuText = si_m.piuProductDataInMaster.productNumber + " " + si_m.piuProductDataInMaster.revision;
			slotNumber = si_m.slotNumber;
			
			td = new TableData[] {new TableHeader("" + slotNumber), new TableData(""), new TableData(piuText)};
			data.add(new TableRow(td));	
		}
		
		// Entries from the second argument's empty-slot list fill the second column and leave the
		// third empty.
		for(i = 0; i < sloArray4.length; i++){
			si_m = sloArray4[i];
			
			piuText = si_m.piuProductDataInMaster.productNumber + " " + si_m.piuProductDataInMaster.revision;
			slotNumber = si_m.slotNumber;
			
			td = new TableData[] {new TableHeader("" + slotNumber), new TableData(piuText), new TableData("")};
			data.add(new TableRow(td));	
		}

		// Matching slots show the same product text in both the Node and CV columns.
		Collection matchinhPIUs = nodeSuI.getSlotsWithMatchingPIUs();
	
		sloArray = new MasterSlotInformation[matchinhPIUs.size()];
		matchinhPIUs.toArray(sloArray);
		for(i = 0; i < sloArray.length; i++){
			si_m = sloArray[i];
			piuText = si_m.piuProductDataInMaster.productNumber + " " + si_m.piuProductDataInMaster.revision;
			slotNumber = si_m.slotNumber;
			
			td = new TableData[] {new TableHeader("" + slotNumber), new TableData(piuText), new TableData(piuText)};
			data.add(new TableRow(td));
		}
		
		// Compatible entries are cast to ComparedSlotInformation to reach
		// piuProductDataInCompared. The compared product goes in the second column and the master
		// product in the third.
		Collection compatiblePIUs = nodeSuI.getSlotsWithCompatiblePIUs();
		
		sloArray = new MasterSlotInformation[compatiblePIUs.size()];
		compatiblePIUs.toArray(sloArray);
		for(i = 0; i < sloArray.length; i++){
			si = (ComparedSlotInformation) sloArray[i];
			
			piuText = si.piuProductDataInMaster.productNumber + " " + si.piuProductDataInMaster.revision;
			piuText2 = si.piuProductDataInCompared.productNumber + " " + si.piuProductDataInCompared.revision;
			slotNumber = si.slotNumber;
			
			td = new TableData[] {new TableHeader("" + slotNumber), new TableData(piuText2), new TableData(piuText)};
			data.add(new TableRow(td));
		}	
		
		Collection slotsWithIncompatiblePIUs = nodeSuI.getSlotsWithIncompatiblePIUs();
		
		sloArray = new MasterSlotInformation[slotsWithIncompatiblePIUs.size()];
		slotsWithIncompatiblePIUs.toArray(sloArray);
		for(i = 0; i < sloArray.length; i++){
			si = (ComparedSlotInformation)sloArray[i];
			piuText = si.piuProductDataInMaster.productNumber + " " + si.piuProductDataInMaster.revision;
			piuText2 = si.piuProductDataInCompared.productNumber + " " + si.piuProductDataInCompared.revision;
			slotNumber = si.slotNumber;
			
			// Incompatible slots have both product cells coloured with the warning colour, while
			// the slot cell stays plain.
			td = new TableData[] {new TableHeader("" + slotNumber), 
								  new TableData(piuText2, new HtmlAttr(warningColour, "")), 
								  new TableData(piuText, new HtmlAttr(warningColour, ""))};
			data.add(new TableRow(td));
		}

		return data;
	}
		
	/**
	 * Linear search that returns the first non-null subrack with the given number, or null when
	 * none matches.
	 */
	private SubrackInformation findSubrack(final SubrackInformation[] subracks, final int smn){
		SubrackInformation subrackInformation = null;
		
		for(int i = 0; i < subracks.length; i++){
			if(subracks[i] != null && subracks[i].smn == smn ){
				subrackInformation = subracks[i];
				break;
			}
		}
		
		return subrackInformation;
	}
	
	/**
	 * Builds a Core MP table row.
	 * 
	 * @param slotNumber
	 * @param nodeValue
	 * @param cvValue
	 * @param isSupported  if false and the slot number is positive, the node and CV cells are marked with errorColour.
	 * @return the row for the slot
	 */
	private TableRow getRowForCoreMp(final int slotNumber, final String nodeValue, final String cvValue, final boolean isSupported){
		TableData tdSlot  = null;
		TableData tdNode  = null;
		TableData tdCV    = null;
		
		TableRow tableRow = null;
		
		tdSlot = new TableData("" + slotNumber);
		tdNode = new TableData(nodeValue, new HtmlAttr("", "", "", "center"));
		tdCV   = new TableData(cvValue, new HtmlAttr("", "", "", "center"));
		
		tableRow = new TableRow(new TableData[]{tdSlot, tdNode, tdCV});
		
		// The row holds references to tdNode and tdCV, so colouring them after the row is built
		// still shows in its HTML. Slot numbers of zero or below are never coloured.
		if(slotNumber > 0 && !isSupported){
			tdNode.attr.colour = errorColour;
			tdCV.attr.colour   = errorColour;
		}

		return tableRow;
	}

	/**
	 * Chooses rows by the concrete type of the Core MP result; "x" marks where a slot is present,
	 * on the node, in the CV or in both. Compatible slots are plain and incompatible ones are
	 * error-coloured. A type that matches none of the three branches gives a header-only table.
	 */
	private String generateCoreMp() {
		
		StringBuffer sb    = new StringBuffer();
		
		sb.append(getHtmlLink(coreMp));
		
		ArrayList data     = null;
	
		data = new ArrayList();
		
		CoreMP_CompatibilityInformation coreMP_Info = verInfo.getCoreMP();
		
		int unusedIndex = -1;
		
		if(coreMP_Info != null){
			// Partly compatible: slot A is present in both, and slot B appears once as CV-only and
			// once as node-only.
			if(coreMP_Info instanceof CoreMP_PartlyCompatibleInformation){
				data.add(getRowForCoreMp(((CoreMP_PartlyCompatibleInformation)coreMP_Info).getCompatibleSlotA(),"x","x", true));
				data.add(getRowForCoreMp(((CoreMP_PartlyCompatibleInformation)coreMP_Info).getIncompatibleSlotB_InCV(),"","x", false));
				data.add(getRowForCoreMp(((CoreMP_PartlyCompatibleInformation)coreMP_Info).getIncompatibleSlotB_InNode(),"x","", false));
			}else if(coreMP_Info instanceof CoreMP_NotCompatibleInformation){
				data.add(getRowForCoreMp(((CoreMP_NotCompatibleInformation)coreMP_Info).getIncompatibleSlotA_InCV(),"","x", false));
				data.add(getRowForCoreMp(((CoreMP_NotCompatibleInformation)coreMP_Info).getIncompatibleSlotB_InCV(),"","x", false));
				data.add(getRowForCoreMp(((CoreMP_NotCompatibleInformation)coreMP_Info).getIncompatibleSlotA_InNode(),"x","", false));
				data.add(getRowForCoreMp(((CoreMP_NotCompatibleInformation)coreMP_Info).getIncompatibleSlotB_InNode(),"x","", false));
				
				
			}else if(coreMP_Info instanceof CoreMP_CompatibleInformation){
				data.add(getRowForCoreMp(((CoreMP_CompatibleInformation)coreMP_Info).getCompatibleSlotA(),"x","x", true));
				data.add(getRowForCoreMp(((CoreMP_CompatibleInformation)coreMP_Info).getCompatibleSlotB(),"x","x", true));
			}
				
			// The table is built even when data is empty, so the header row is always written for
			// a non-null result.
			sb.append("<table border = \"1\">");
			
			int i = 0;
			TableRow[] tr = (TableRow[]) data.toArray(new TableRow[0]);
			// Rows are ordered by slot number, parsed from the first cell text, regardless of the
			// order in which the branches added them.
			Arrays.sort(tr, new TableRowSort1Comparator());
			TableData[] td = new TableData[]{new TableHeader("Slot"), new TableHeader("Node"), new TableHeader("CV")};
			
			sb.append(new TableRow(td).toHtml());
			for( i = 0; i < tr.length; i++){
				sb.append(tr[i].toHtml());
			}
			sb.append("</table>");
		}else{
			sb.append(ERROR_MSG);
		}
		return sb.toString();
	}
	
	/**
	 * Section heading that also acts as the anchor; the name is the raw title, spaces included,
	 * which is what getHtmlHRef links to.
	 */
	private String getHtmlLink(final String href){
		if(href != null){
			return "<a name=\"" + href + "\"><h2>" + href + "</h2> </a>";
		}
		return "";
	}
	/**
	 * Link to the anchor written by getHtmlLink with the same title.
	 */
	private String getHtmlHRef(final String href){
		if(href != null){
			return "<a href=\"#" + href + "\">" + href + "</a>";
		}
		return "";
	}
	
	 /**
	  * Used to order slot rows, whose first cell always holds an int rendered with "" +
	  * slotNumber.
	  */
	 private class TableRowSort1Comparator implements Comparator {
			
			public TableRowSort1Comparator() {}
		
			/**
			 * Compares two table rows by the numeric value of their first cell.
			 */
			public int compare(Object a, Object b){
				
				int rtn = 0;
				
				if(a instanceof TableRow && b instanceof TableRow){
					
					String la = ((TableRow) a).data[0].value;
					String lb = ((TableRow) b).data[0].value;
				
					// Numeric rather than text comparison: "3" against "12" gives a negative
					// result, so 3 sorts first. A first cell that is not an integer throws
					// NumberFormatException, and a non-TableRow argument compares as equal.
					rtn = new Integer(la).compareTo(new Integer(lb)); 

				}
				return rtn;
			}
	 }
	 
	 /**
	  * Orders SubrackInformation by smn; any other argument type compares as equal, so its
	  * position after sorting is not defined by this comparator.
	  */
	 private class SubrackComparator implements Comparator {
			
			public SubrackComparator() {}
		
			/**
			 * Compares two subracks by subrack number.
			 */
			public int compare(Object a, Object b){
				
				int rtn = 0;
				
				if(a instanceof SubrackInformation && b instanceof SubrackInformation){
					
					SubrackInformation la = (SubrackInformation) a;
					SubrackInformation lb = (SubrackInformation) b;
				
					rtn = new Integer(la.smn).compareTo(new Integer(lb.smn)); 

				}
				return rtn;
			}
	 }
	
	 /**
	  * One table row holding references to its cells; because cells are rendered only when toHtml
	  * is called, colour changes made to the cells after construction show in the output.
	  */
	 private class TableRow{
			
			TableData[] data = null;
			/**
			 * Row-level attributes are never set anywhere here, so rows render as a plain <tr>.
			 */
			HtmlAttr attr    = new HtmlAttr();
			
			TableRow(final TableData[] data){
				this.data = data;
			}
			
			public String toHtml(){
				StringBuffer buf = new StringBuffer();
				
				buf.append("<tr" + attr.toHtml() + ">");
				for(int i = 0; i < data.length; i++){
					buf.append(data[i].toHtml());
				}
				
				buf.append("</tr>");
				
				return buf.toString();
			}
		}
	 
	 /**
	  * A cell with its own HtmlAttr. The one-argument constructor keeps the default empty
	  * attributes, which later colour marking can change.
	  */
	 private class TableData{
		 	String value = "";
		 	/**
		 	 * A null attr in the two-argument constructor keeps this fresh default instead, so
		 	 * attr is never null.
		 	 */
		 	HtmlAttr attr  = new HtmlAttr();
		 	
		    TableData(final String val, final HtmlAttr attr){
		    	this.value = val;
		    	if(attr != null){
		    		this.attr = attr;
		    	}
		    }
		    
		    TableData(final String val){
		    	this.value = val;
		    }
		    
			/**
			 * An empty value renders as &nbsp; so the cell still draws its border. A null value is
			 * replaced in the field itself and then still renders as &nbsp;, so the "Null Value"
			 * text is never shown.
			 */
			public String toHtml(){
				String s = "&nbsp;";
				if(value == null){
					value = "<b>Null Value</b>";
				}else if(!value.equals("")){
					s = value;
				}
				
				return "<td" + attr.toHtml() + ">" + s + "</td>";
			}
	 }
	
	  /**
	   * Header cell that renders <th>; it skips the &nbsp; and null handling of TableData, so an
	   * empty value gives an empty <th></th>.
	   */
	  private class TableHeader extends TableData{
	    	
	    	TableHeader(String value){
	    		super(value);
	    	}
	    	
	    	TableHeader(String value, HtmlAttr a){
	    		super(value, a);
	    	}
	    	
	    	public String toHtml(){
				return "<th" + attr.toHtml() + ">" + value + "</th>";
			}
	    }
	    

		/**
		 * Holds optional cell attributes as strings; an empty string means the attribute is left
		 * out of the HTML.
		 */
		private class HtmlAttr{
			String colour  = "";
			String width   = "";
			String colspan = "";
			String rowspan = "";
			String align   = "";
			String valign  = "";
			
			/**
			 * The chained constructors fill fields in the order colour, colspan, width, align,
			 * valign; only the six-argument form also sets rowspan, and it takes rowspan as its
			 * third argument.
			 */
			HtmlAttr(String c, String cs){
				colour = c;
				colspan = cs;
				
			}
			HtmlAttr(String c, String cs, String w){
				this(c,cs);
				width = w;

			}
			
			HtmlAttr(String c, String cs, String w, String align){
				this(c,cs,w);
				this.align = align;
			}
			
			HtmlAttr(String c, String cs, String w, String align, String valign){
				this(c,cs,w, align);
				this.valign = valign;
			}
			
			/**
			 * Note the shifted argument order: rs is third here, while the five-argument form
			 * takes width third.
			 */
			HtmlAttr(String c, String cs, String rs, String w, String align, String valign){
				this(c, cs, w, align, valign);
				rowspan = rs;
			}
			
			HtmlAttr(){
				
			}
			/**
			 * Appends each non-empty attribute with a leading space. Colour and spans are written
			 * unquoted, so callers quote spans themselves when needed, for example colour
			 * errorColour with width "25" gives ` bgcolor=#FF0000 width="25"`.
			 */
			public String toHtml(){
				StringBuffer s = new StringBuffer();
				
				if(!colour.equals("")){
					// Each field is compared with equals, so a null field set through a
					// constructor throws NullPointerException here when the cell is rendered.
					s.append(" bgcolor=" + colour);
				}
				
				if(!colspan.equals("")){
					s.append(" colspan=" + colspan);
				}
				if(!rowspan.equals("")){
					s.append(" rowspan=" + rowspan);
				}
				if(!width.equals("")){
					s.append(" width=\"" + width + "\"");
				}
				if(!align.equals("")){
					s.append(" align=\"" + align + "\"");
				}
				if(!valign.equals("")){
					s.append(" valign=\"" + valign + "\"");
				}
				
				return s.toString();
			}			
		}
}
