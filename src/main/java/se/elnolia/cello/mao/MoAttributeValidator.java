/*
 * Static helpers validate the attribute list given for a managed object, pull each recognised
 * value out of it, and check limits on parents, counts and transactions. Each check-and-get method
 * looks an attribute up by name in the AttrList. If the attribute is mandatory and missing, has
 * the wrong runtime type or is out of range, the method throws; if it is optional and absent, the
 * method returns a default. On success it removes the entry from the list before returning the
 * value. Because successful reads shrink the list, a caller reads every attribute it knows first
 * and then calls checkOtherAttributes, which reports whatever is left as unknown. Class objects
 * for the wrapper types and for this class are looked up by name once and cached in static fields.
 */
package se.elnolia.cello.mao;

import java.util.StringTokenizer;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.IllegalParentException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

/**
 *  This class manages attributes and their different types for managed objects 
 *     
 */

public class MoAttributeValidator {
    public static final String USERLABEL = "userLabel";
    public static final String RESERVED_BY = "reservedBy";
    public static final String ADMINISTRATIVE_STATE = "administrativeState";
    public static final String FRO_ID = "froId";


    /**
     * Resolved by name through classForName. At this point thisClassCache still holds its default
     * null, because its declaration below has no initializer, so the lookup runs and also fills
     * the cache.
     */
    public static final Class THIS_CLASS = (MoAttributeValidator.thisClassCache == null) ? (MoAttributeValidator.thisClassCache = classForName("se.elnolia.cello.mao.MoAttributeValidator")) : MoAttributeValidator.thisClassCache;


    /**
     *
     *  @param keyAttrName
     *  @param attrList
     *  @param className
     *  @return value (not null)
     *  @throws MoAccessException (Default Exception)
     *  @throws WrongAttributeTypeException (if wrong type)
     *  @throws AttrMissingAtCreateException (if attribute not set)
     */
    
    public static Object checkAndGetMandatoryAttribute(String keyAttrName, AttrList attrList, String className, Class clazz) throws MoAccessException{

	// There is no default here: an absent name is always an error, whatever the caller expects.
	int index = attrList.indexOf(keyAttrName);

	if(index < 0){
	    throw new AttrMissingAtCreateException(keyAttrName, className);
	}
	Object value = attrList.getValue(index);
	// The value's class must equal clazz exactly, so an instance of a subclass of clazz is
	// rejected as the wrong type.
	if(!( value.getClass().equals(clazz) )){
	    throw new WrongAttributeTypeException(keyAttrName, className);
	}
	// Removing the consumed entry lets checkOtherAttributes later treat anything still in the list
	// as unknown.
	attrList.removeElementAt(index);
	return value;
    }
    

    /**
     *
     *  @param keyAttrName
     *  @param value from another mao
     *  @param className
     *  @return froId
     *  @throws MoAccessException (Default Exception)
     *  @throws WrongAttributeTypeException (if wrong type)
     */
    
    public static int checkAndGetFroIdFromMoRefAttribute(String keyAttrName, Object value, String className, Coordinator coordinator) throws MoAccessException{
	
	// A null value also fails this instanceof test, so it is reported as a wrong type rather than
	// out of range. The id itself comes from the referenced object under the given coordinator.
	if( !(value instanceof CelloMao) ){  
	    throw new WrongAttributeTypeException(keyAttrName, className);
	}
	return  ((CelloMao)value).getFroId(coordinator);
    }


    public static String checkAndGetStringAttribute(String attrName, AttrList attrList, boolean keyword, String defaultValue, String className) throws MoAccessException{
	// Passing Integer.MAX_VALUE and 0 as bounds lets any length pass, so only presence and type
	// are checked.
	return checkAndGetStringAttributeWithLength(attrName, attrList, keyword, defaultValue, className, Integer.MAX_VALUE, 0);
    }


    public static String checkAndGetStringAttributeWithLength(String attrName, AttrList attrList, boolean keyword, String defaultValue, String className, int maxLength, int minLength) throws MoAccessException{

	int i;
	i = attrList.indexOf(attrName);
	// The keyword flag marks the attribute mandatory: when true an absent name throws, and when
	// false the caller's default is returned without touching the list.
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return defaultValue;
	}
	else if( !(attrList.getValue(i) instanceof String) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	else {
	    // Length is validated before removal, so a rejected value stays in the list.
	    checkStringWithLength( (String)attrList.getValue(i), attrName, className, maxLength, minLength );
	    String sTmp = (String)attrList.getValue(i);	
	    attrList.removeElementAt(i);
	    return sTmp;
	}
    }


    public static String checkAndGetStringType(String attrName, AttrList attrList, String className) throws MoAccessException{
	// The String class is resolved on first use and kept in stringClass. The shared helper returns
	// null when the attribute is absent, so a missing name never throws here.
	return (String)checkAndGetAttributeType(attrName, attrList, (stringClass==null) ? (stringClass=classForName("java.lang.String")) : stringClass, className);
    }
	

 
    public static void checkStringWithLength(String s, String attrName, String className, int maxLength, int minLength) throws MoAccessException{
	// Both bounds are inclusive: with maxLength 3 and minLength 1, "" and "abcd" throw while "a"
	// and "abc" pass.
	if( s.length() > maxLength || s.length() < minLength ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	
    }


    // Check the class of the value and verify that it is one of the (string)classes in acceptedClasses
    private static void isAcceptedClass(Object value, String attrName, String className, String[] acceptedClasses) throws MoAccessException{

	boolean ok = false;
	
	// Compares the fully qualified runtime class name exactly, so an instance of a subclass of a
	// listed class does not match. An empty acceptedClasses array rejects every value.
	for(int k=0;k<acceptedClasses.length;k++){
	    if( value.getClass().getName().equals(acceptedClasses[k])){
		ok = true;
	    }
	}
	
	if(!ok){
	    throw new WrongAttributeTypeException(attrName, className);
	}

    }

    private static void isAcceptedClass2(ManagedObject mo, String attrName, String className, String[] acceptedTypes) throws MoAccessException{

	boolean ok = false;
	
	// Matches on the managed object's type string rather than its Java class. An empty
	// acceptedTypes array rejects every object.
	for(int k=0;k<acceptedTypes.length;k++){
	    if( mo.getType().equals(acceptedTypes[k])){
		ok = true;
	    }
	}
	
	if(!ok){
	    throw new WrongAttributeTypeException(attrName, className);
	}

    }


    public static int checkAndGetIntegerAttribute(String attrName, AttrList attrList, boolean keyword, int defaultValue, int min, int max, String className) throws MoAccessException{

	// Wraps the single range in one-element arrays so both overloads share the same bound check.
	return checkAndGetIntegerAttribute(attrName, attrList, keyword, defaultValue, new int[]{min}, new int[]{max}, className);
    }

    public static int checkAndGetIntegerAttribute(String attrName, AttrList attrList, boolean keyword, int defaultValue, int[] min, int[] max, String className) throws MoAccessException{

	// Same missing, default and wrong-type rules as the string getter; only the value check
	// differs.
	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return defaultValue;
	}
	else if( !(attrList.getValue(i) instanceof Integer) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	else {
	    // Check if value is ok
	    int iTmp =  ((Integer)attrList.getValue(i)).intValue();

	    boolean ok = false;

	    // min and max are parallel arrays, and the value is accepted if it falls inside any pair,
	    // with bounds inclusive. For min {0,10} and max {5,20}, 3 and 12 pass while 7 throws. The
	    // loop runs over max.length, so min needs at least as many entries.
	    for(int k=0;k<max.length;k++){
		if(iTmp >= min[k] && iTmp <= max[k]) {
		    ok = true;
		}
	    }

	    if(!ok){
		throw new ValueOutOfRangeException(attrName, className);
	    }
	    // Removal happens only after the range check, so a rejected value stays in the list.
	    attrList.removeElementAt(i);
	    return iTmp;
	}
    }

    
    public static void checkIntegerAttribute(String attrName, int value, int min, int max, String className) throws MoAccessException{
	
	checkIntegerAttribute(attrName, value, new int[]{min}, new int[]{max}, className);
    }
     
    
    public static void checkIntegerAttribute(String attrName, int value, int[] min, int[] max, String className) throws MoAccessException{
	
	// Check if value is ok

	boolean ok = false;

	// Same any-of-the-ranges rule as the getter above, but for a value already read, so no list is
	// touched.
	for(int k=0;k<max.length;k++){
	    if(value >= min[k] && value <= max[k]) {
		ok = true;
	    }
	}

	if(!ok){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	
    }
    
    public static Integer checkAndGetIntegerType(String attrName, AttrList attrList, String className) throws MoAccessException{
	// Returns null when absent. A present value must be exactly Integer, and no range check is
	// made.
	return (Integer)checkAndGetAttributeType(attrName, attrList, (integerClass==null) ? (integerClass=classForName("java.lang.Integer")) : integerClass, className);
    }

    



    public static int checkAndGetEnumAttribute(String attrName, AttrList attrList, boolean keyword, int defaultValue, int[] enumValues, String className) throws MoAccessException{

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    // The default is also validated against enumValues, so an optional attribute whose default
	    // lies outside the allowed set throws even when the caller supplied nothing.
	    if(!isWithinEnum(defaultValue, enumValues)){
		throw new ValueOutOfRangeException(attrName, className);
	    }
	    return defaultValue;
	}
	else if( !(attrList.getValue(i) instanceof Integer) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	else {
	    // Check if value is ok
	    int iTmp =  ((Integer)attrList.getValue(i)).intValue();

	    if(!isWithinEnum(iTmp, enumValues)){
		throw new ValueOutOfRangeException(attrName, className);
	    }
	    attrList.removeElementAt(i);
	    return iTmp;
	}
    }


    public static void checkEnumAttribute(String attrName, int value, int[] enumValues, String className) throws MoAccessException{
	
	if(!isWithinEnum(value, enumValues)){
	    throw new ValueOutOfRangeException(attrName, className);
	}
    }


    public static void checkEnumAttributeAsArray(String attrName, int[] values, int[] enumValues, String className) throws MoAccessException{
	
	// Each element must be among enumValues, and the first failing element throws. An empty values
	// array passes.
	for(int k=0;k<values.length;k++){
	    if(!isWithinEnum(values[k], enumValues)){
		throw new ValueOutOfRangeException(attrName, className);
	    }
	}
    }
    
    public static boolean isWithinEnum(int value, int[] enumValues) throws MoAccessException{
	// Check if value is ok

	boolean ok = false;

	// A linear scan that stops at the first match. An empty enumValues array makes every value
	// invalid.
	for(int k=0;k<enumValues.length;k++){
	    if(enumValues[k] == value) {
		ok = true;
		break;
	    }
	}

	return ok;
	
    }

  


    public static long checkAndGetLongAttribute(String attrName, AttrList attrList, boolean keyword, long defaultValue, long min, long max, String className) throws MoAccessException{

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return defaultValue;
	}
	else if( !(attrList.getValue(i) instanceof Long) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	else {
	    // Check if value is ok
	    long lTmp =  ((Long)attrList.getValue(i)).longValue();
	    // Unlike the int variant there is a single range, min to max inclusive: with min 1 and max
	    // 10, 0 and 11 throw.
	    if(lTmp < min ||lTmp > max) {
		throw new ValueOutOfRangeException(attrName, className);
	    }
	    attrList.removeElementAt(i);
	    return lTmp;
	}
    }


    public static Long checkAndGetLongType(String attrName, AttrList attrList, String className) throws MoAccessException{
	// The Long class is cached on first use. An absent attribute returns null; otherwise the value
	// must be exactly Long, with no range check.
	return (Long)checkAndGetAttributeType(attrName, attrList, (longClass==null) ? (longClass=classForName("java.lang.Long")) : longClass, className);
    }
   


    public static boolean checkAndGetBooleanAttribute(String attrName, AttrList attrList, boolean keyword, boolean defaultValue, String className) throws MoAccessException{

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return defaultValue;
	}
	else if( !(attrList.getValue(i) instanceof Boolean) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	else {
	    boolean bTmp =  ((Boolean)attrList.getValue(i)).booleanValue();
	    attrList.removeElementAt(i);
	    return bTmp;
	}
    }

    
    public static Boolean checkAndGetBooleanType(String attrName, AttrList attrList, String className) throws MoAccessException{
	return (Boolean)checkAndGetAttributeType(attrName, attrList, (booleanClass==null) ? (booleanClass=classForName("java.lang.Boolean")) : booleanClass, className);
    }
   



    public static ManagedObject checkAndGetReferenceAttribute(String attrName, AttrList attrList, boolean keyword, Class[] classes, String className) throws MoAccessException{
	
	ManagedObject mao = null;

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return mao;
	}
	else if( keyword && attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( attrList.getValue(i) == null ){
	    mao = null;
	}
	else{
	    
	    boolean ok = false;

	    for(int k=0;k<classes.length;k++){
		// Uses Class.isInstance, so subclasses and implementers of any listed class are accepted,
		// unlike the name-based overloads further down.
		if(classes[k].isInstance(attrList.getValue(i)) ){
		    ok = true;
		}
	    }

	    if(!ok){
		throw new WrongAttributeTypeException(attrName, className);
	    }
	}

	mao  = (ManagedObject)attrList.getValue(i);
	attrList.removeElementAt(i);
	return mao;
    }

    public static ManagedObject checkAndGetReferenceType(String attrName, AttrList attrList, Class[] classes, String className) throws MoAccessException{
	
	int i = attrList.indexOf(attrName);
	// The Type getters have no mandatory flag: absence returns null, but an entry that is present
	// with a null value is out of range.
	if( i==-1 ){
	    return null;
	}
	else if( attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else{
	    
	    boolean ok = false;

	
	    for(int k=0;k<classes.length;k++){
		if(classes[k].isInstance(attrList.getValue(i)) ){
		    ok = true;
		}
	    }

	    if(!ok){
		throw new WrongAttributeTypeException(attrName, className);
	    }
	}

	ManagedObject mao = (ManagedObject)attrList.getValue(i);
	attrList.removeElementAt(i);
	return mao;
    }
    
    public static ManagedObject checkAndGetReferenceAttribute(String attrName, AttrList attrList, boolean keyword, Class clazz, String className) throws MoAccessException{ 
	// Single-class convenience overload that delegates to the array form with a one-element array.
	return checkAndGetReferenceAttribute(attrName, attrList, keyword, new Class[]{clazz}, className);
    }

    public static ManagedObject checkAndGetReferenceType(String attrName, AttrList attrList, Class clazz, String className) throws MoAccessException{ 
	return checkAndGetReferenceType(attrName, attrList, new Class[]{clazz}, className);
    }




    
    public static ManagedObject checkAndGetReferenceAttribute(String attrName, AttrList attrList, boolean keyword, String className) throws MoAccessException{
	
	ManagedObject mao = null;

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return mao;
	}
	else if( keyword && attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( attrList.getValue(i) == null ){
	    mao = null;
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	
	mao  = (ManagedObject)attrList.getValue(i);
	
	attrList.removeElementAt(i);
	return mao;
    }
    
    public static ManagedObject checkAndGetReferenceType(String attrName, AttrList attrList, String className) throws MoAccessException{
	
	int i = attrList.indexOf(attrName);
	if( i==-1 ){
	    return null;
	}
	else if( attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
	
	ManagedObject mao  = (ManagedObject)attrList.getValue(i);
	attrList.removeElementAt(i);
	return mao;
    }
    


// Same as above except this one also checks the class names of the value.

    public static ManagedObject checkAndGetReferenceAttribute(String attrName, AttrList attrList, boolean keyword, String[] types, String className) throws MoAccessException{

	ManagedObject mao = null;

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return mao;
	}
	else if( keyword && attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( attrList.getValue(i) == null ){
	    mao = null;
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
 
	// The name check runs only for a non-null value, so an optional null passes through and is
	// removed.
	if( attrList.getValue(i) != null ){
	    // isAcceptedClass matches exact runtime class names, so, unlike the Class[] overload, a
	    // subclass of a listed class is rejected.
	    isAcceptedClass(attrList.getValue(i), attrName, className, types);
	}
	
	mao  = (ManagedObject)attrList.getValue(i);
	
	attrList.removeElementAt(i);
	return mao;
    }
    
    public static ManagedObject checkAndGetReferenceType(String attrName, AttrList attrList, String[] types, String className) throws MoAccessException{
	
	int i = attrList.indexOf(attrName);
	if( i==-1 ){
	    return null;
	}
	else if( attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
 
	isAcceptedClass(attrList.getValue(i), attrName, className, types);
	
	ManagedObject mao  = (ManagedObject)attrList.getValue(i);
	attrList.removeElementAt(i);
	return mao;
    }
    







    // Does the same as the two above except that this one makes its validation on mo-types instead of classes 

    public static ManagedObject checkAndGetReferenceAttribute2(String attrName, AttrList attrList, boolean keyword, String[] types, String className) throws MoAccessException{

	ManagedObject mao = null;

	int i = attrList.indexOf(attrName);
	if( keyword && i==-1 ){
	    throw new AttrMissingAtCreateException(attrName, className);
	}
	else if( !keyword && i==-1 ){
	    return mao;
	}
	else if( keyword && attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( attrList.getValue(i) != null ){  
	    if( !(attrList.getValue(i) instanceof ManagedObject) ){
		throw new WrongAttributeTypeException(attrName, className);
	    }
	    isAcceptedClass2( (ManagedObject)attrList.getValue(i), attrName, className, types);
	}  
	mao = (ManagedObject)attrList.getValue(i);

	attrList.removeElementAt(i);
	return mao;
    }
    

    public static ManagedObject checkAndGetReferenceType2(String attrName, AttrList attrList, String type, String className) throws MoAccessException{ 
	return checkAndGetReferenceType2(attrName, attrList, new String[]{type}, className);
    }


    public static ManagedObject checkAndGetReferenceType2(String attrName, AttrList attrList, String[] types, String className) throws MoAccessException{
	
	int i = attrList.indexOf(attrName);
	if( i==-1 ){
	    return null;
	}
	else if( attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
 
	// The referenced object's getType() must equal one of the given types; its Java class plays no
	// part.
	isAcceptedClass2( (ManagedObject)attrList.getValue(i), attrName, className, types);
	
	
	ManagedObject mao  = (ManagedObject)attrList.getValue(i);
	attrList.removeElementAt(i);
	return mao;
    }
   
    public static ManagedObject[] checkAndGetRefArrayType(String attrName, AttrList attrList, String type, String className) throws MoAccessException{
        
        return checkAndGetRefArrayType(attrName, attrList, new String[]{type}, className);
        
    }


    public static ManagedObject[] checkAndGetRefArrayType(String attrName, AttrList attrList, String[] types, String className) throws MoAccessException{
	
	int i = attrList.indexOf(attrName);
	if( i==-1 ){
	    return null;
	}
	else if( attrList.getValue(i) == null ){
	    throw new ValueOutOfRangeException(attrName, className);
	}
	else if( !(attrList.getValue(i) instanceof ManagedObject[]) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}
 
	ManagedObject[] mao  = (ManagedObject[])attrList.getValue(i);
	
	// Every element's MO type is checked, and the first mismatch throws. An empty array passes and
	// is returned unchanged.
	for(int k=0;k<mao.length;k++){
	    isAcceptedClass2(mao[k], attrName, className, types);
	}
	

	attrList.removeElementAt(i);
	return mao;
    }
	







    public static void checkParent(ManagedObject mao, String parentType) throws MoAccessException{
	// The object's type must equal parentType exactly. The exception carries the expected type.
	if( !mao.getType().equals(parentType) ){
 	    throw new IllegalParentException(parentType);
	}
    }

    public static void checkParents(ManagedObject mao, String[] parentTypes) throws MoAccessException{

	boolean ok = false;

	for(int k=0;k<parentTypes.length;k++){
	    if( mao.getType().equals(parentTypes[k])){
		ok = true;
	    }
	}
	
	if(!ok){
	    // Unlike checkParent, the exception here carries the type actually found rather than an
	    // expected one.
	    throw new IllegalParentException( mao.getType() );
	}
	
    }


    public static void checkTransaction(Coordinator coordinator) throws TransactionRequiredException{
	if( coordinator == null ){
	    throw new TransactionRequiredException();
	}
    }


    public static int getTransactionId(Coordinator coordinator){

	// 0 is returned when the coordinator is null; otherwise the coordinator's own transaction id
	// is returned.
	int transactionId = 0;

	if( coordinator != null ){

	    transactionId = coordinator.getTransactionID();
	}

	return transactionId;
    }


    public static void checkOtherAttributes(AttrList attrList, String className) throws NoSuchAttributeException
    {
	// Runs after all expected attributes have been consumed. Only the first leftover name is
	// reported, even if several remain.
	if(attrList.size() != 0)
	{
	    throw new NoSuchAttributeException(attrList.getName(0), className);
	}
    }

    public static void checkIdentity(String key, String s) throws IdentityNotAllowedException{
	// Only null and the empty string are refused; a string of spaces passes.
	if( s ==  null || s.equals("")){
	    throw new IdentityNotAllowedException(key);
	}
    }


    public static void checkCardinality(String type, int maxNumber) throws MaxNumberExceededException{
	// Counts every object of the type in the repository, and a null iterator counts as none. The
	// check throws once maxNumber objects already exist, so with maxNumber 1 a single existing
	// object is enough to fail.
	MoIterator mi = MoRepository.instance().lookupType(type);
	if ( mi != null && mi.size() >= maxNumber) {
	    throw new MaxNumberExceededException(type, "Max number of this MO is exceeded");
	}
    }

    public static void checkNoOfSiblings(ManagedObject parent, String type, int maxNumber)throws MaxNumberExceededException {
	MoIterator mi = parent.getChildren();
	int number=0;
	// Walks the parent's children and counts only those of the given type. It throws as soon as
	// the count reaches maxNumber, for example on the second matching child when maxNumber is 2.
	for(int i=0; i<mi.size(); i++) {
	    ManagedObject child = mi.nextMo();
	    if(child.getType().equals(type)) {
		++number;
		if(number>=maxNumber) {
		    throw new MaxNumberExceededException(type, "Max number of this MO is exceeded. Max number="+maxNumber+", parent="+parent.getType());
		}
	    }
	}
    }

    public static void checkNumberOfMoTypes(String relationName, String[] types, int maxNumber) throws MaxNumberExceededException {		
	int totalSize = 0;
	// Sums the repository counts of all listed types, skipping types with no iterator, and applies
	// the same at-or-above limit to the total. For counts 2 and 1 with maxNumber 3, it throws.
	for(int count=0; count<types.length; count++) {      
	    MoIterator mit = MoRepository.instance().lookupType(types[count]);
	    if (mit != null){
		totalSize += mit.size();
	    }
	}
	if (totalSize >= maxNumber) {  
	    throw new MaxNumberExceededException(relationName, "Max number of this MO is exceeded");
	}
    }

 

    public static String formatProductNumber(String productNumber){

	if(productNumber != null) {
	    // The first tokenizer splits on default whitespace, so joining its tokens drops all
	    // spaces, tabs and line breaks.
	    java.util.StringTokenizer st = new java.util.StringTokenizer(productNumber);
	    StringBuffer sb = new StringBuffer();
	    while(st.hasMoreElements()){
		sb.append(st.nextToken());
	    }
	    java.util.StringTokenizer st2 = new java.util.StringTokenizer(sb.toString(),"/");
	    String tmp = "";
	    // The joined text is split on slashes, and the last segment starting with CXC wins. For
	    // "AB 12/CXC 34/5" the joined form is "AB12/CXC34/5" and the result is "CXC34". If there
	    // is no such segment, null is returned.
	    while(st2.hasMoreElements()){
		String tmp1 = st2.nextToken();
		if(tmp1.startsWith("CXC"))
		    tmp = tmp1;
	    }
	    if(tmp.equals("")) 
		return null;
	    else 
		return tmp;
	}
	return null;
    }




    /**
     * Shared by the Type getters: absence returns null, and a present value must have exactly the
     * given class, compared with Class.equals, so subclass instances fail.
     */
    private static Object checkAndGetAttributeType(String attrName, AttrList attrList, Class clazz, String className) throws MoAccessException{

	int i = attrList.indexOf(attrName);
	if( i==-1 ){
	    return null;
	}  
	if( !(attrList.getValue(i).getClass().equals(clazz)) ){
	    throw new WrongAttributeTypeException(attrName, className);
	}

	Object tmp = attrList.getValue(i);

	attrList.removeElementAt(i);
	return tmp;
    }

    

    public static Struct[]  checkAndGetArrayOfStructs(String keyAttrName, AttrList attrList, boolean mandatory, int min, int max, String className) throws MoAccessException{

	int index = attrList.indexOf(keyAttrName);
			
	if( mandatory && index == -1) {
	    throw new AttrMissingAtCreateException(keyAttrName, className);
	}
	else if( !mandatory && index == -1 ){
	    // An absent optional array yields an empty array rather than null, unlike the reference
	    // getters.
	    return new Struct[]{};
	}
	else if( attrList.getValue(index) == null ){
	    throw new ValueOutOfRangeException(keyAttrName, className);
	}				
	else{

	    Object tmp = attrList.getValue(index);

	    // Non-arrays and arrays of other component types both end as a wrong type, through this
	    // test and the else branch below.
	    if(!tmp.getClass().isArray()) {
		throw new WrongAttributeTypeException(keyAttrName, className);
	    }

	    else{
	  
		if(tmp instanceof Struct[]){
	    
		    Object[] so = (Object[])tmp;
		    boolean ok = true;

		    // The element loop makes the array invalid if any entry is null. The length bounds
		    // that follow are inclusive, so min 1 and max 3 accept lengths 1 to 3.
		    for(int k=0;k<so.length;k++){
			if(!(so[k] instanceof Struct)){
			    ok = false;
			}
		    }
		    if(!ok){
			throw new WrongAttributeTypeException(keyAttrName+" is expected to contain array of structs", className);
		    }

		    if(so.length < min){
			throw new ValueOutOfRangeException(keyAttrName+" array is not allowed to contain less than "+min+" elements", className);
		    }
		    if(so.length > max){
			throw new ValueOutOfRangeException(keyAttrName+" array is not allowed to contain more than "+max+" elements", className);
		    }
		    
		    attrList.removeElementAt(index);
		    return (Struct[])so;
	    		
		}
		else{
		    throw new WrongAttributeTypeException(keyAttrName, className);
		}
	    }
	}
    }	




    public static Struct  checkAndGetStructAttribute(String keyAttrName, AttrList attrList, boolean keyword, String className) throws MoAccessException{

	int index = attrList.indexOf(keyAttrName);	
	if( keyword && index == -1) {
	    throw new AttrMissingAtCreateException(keyAttrName, className);
	}
	else if( !keyword && index == -1 ){
	    return null;
	}
	else if( keyword && attrList.getValue(index) == null ){
	    throw new ValueOutOfRangeException(keyAttrName, className);
	}
	else if( attrList.getValue(index) == null ){
	    // Nothing
	}
	else if( !(attrList.getValue(index) instanceof Struct) ){
	    throw new WrongAttributeTypeException(keyAttrName, className);
	}
	// A mandatory null was refused above, so a null returned here always comes from an optional
	// attribute.
	Struct tmp = (Struct)attrList.getValue(index);
	attrList.removeElementAt(index);
	return tmp;
    }


    public static int[]  checkAndGetArrayOfPrimitiveIntegers(String keyAttrName, AttrList attrList, boolean mandatory, int min, int max, String className) throws MoAccessException{

	int index = attrList.indexOf(keyAttrName);
			
	if( mandatory && index == -1) {
	    throw new AttrMissingAtCreateException(keyAttrName, className);
	}
	else if( !mandatory && index == -1 ){
	    return new int[]{};
	}
	else if( attrList.getValue(index) == null ){
	    throw new ValueOutOfRangeException(keyAttrName, className);
	}				
	else{

	    Object tmp = attrList.getValue(index);

	    if(!tmp.getClass().isArray()) {
		throw new WrongAttributeTypeException(keyAttrName, className);
	    }

	    else{
  
		// Only a primitive int[] is accepted; an Integer[] lands in the else branch as a wrong
		// type. Elements are not range checked here, only the array length.
		if(tmp instanceof int[]){

		    int[] io = (int[])tmp;
	    
	    
		    if(io.length < min){
			throw new ValueOutOfRangeException(keyAttrName+" array is not allowed to contain less than "+min+" elements", className);
		    }
		    if(io.length > max){
			throw new ValueOutOfRangeException(keyAttrName+" array is not allowed to contain more than "+max+" elements", className);
		    }
		    
		    attrList.removeElementAt(index);
		    return io;
		}
		else{
		    throw new WrongAttributeTypeException(keyAttrName, className);
		}
	    }
	}
    }	



    // Same as above except this one checks the enums





    public static int[]  checkAndGetArrayOfPrimitiveIntegers(String keyAttrName, AttrList attrList, boolean mandatory, int min, int max, int[] enumValues, String className) throws MoAccessException{


	// The length and type checks run first and already remove the entry; the enum check then runs
	// on that value. An absent optional attribute gives an empty array, which passes the enum
	// check.
	int[] value = checkAndGetArrayOfPrimitiveIntegers(keyAttrName, attrList, mandatory, min, max, className);
	checkEnumAttributeAsArray(keyAttrName, value, enumValues, className);
	return value;

    }





    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the original as its
     * cause, so the lookups in the field initializer and the Type getters need no throws clause.
     */
    private static Class classForName(String name)
    {
	try{
	    return Class.forName(name);
	}catch(ClassNotFoundException e){
	    throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
	}
    }
    
    /**
     * Each field is filled by its matching Type getter on the first call and reused after that.
     */
    static Class stringClass;
    static Class integerClass;
    static Class longClass;
    static Class booleanClass;

    /**
     * Set as a side effect while THIS_CLASS is initialized.
     */
    static Class thisClassCache;

}
