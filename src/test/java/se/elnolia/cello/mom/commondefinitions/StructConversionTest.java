/*
 * Checks the conversions of MO struct values to FRO struct parameters and back for the DscpPbit
 * and SfpInformation structs. It also checks the range, type and length checks that run during
 * conversion.
 */
package se.elnolia.cello.mom.commondefinitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

class StructConversionTest {

	/**
	 * Values are taken as Object so that a test can pass null or a String to reach the type
	 * checks.
	 */
	private static Struct dscpPbit(Object dscp, Object pbit) {
		return new StructImpl(new String[] {"dscp", "pbit"}, new Object[] {dscp, pbit});
	}

	@Test
	void dscpPbitGoesToTheFroAndBack() throws Exception {
		StructParameter parameter = StructDscpPbitImpl.toStructParameter(dscpPbit(46, 5), "Mo=1", "qos");
		// Member parameters are named from the attribute name, an underscore and the member name.
		assertEquals("qos_dscp", parameter.get(0).getName());
		Struct back = StructDscpPbitImpl.toStruct(parameter);
		assertEquals(46, back.getValue("dscp"));
		assertEquals(5, back.getValue("pbit"));
	}

	@Test
	void dscpPbitRanges() {
		// dscp 64 and pbit 8 are refused while 46 and 5 are accepted; a null member counts as out
		// of range and a String as the wrong type.
		assertThrows(ValueOutOfRangeException.class, () -> StructDscpPbitImpl.toStructParameter(dscpPbit(64, 0), "Mo=1", "qos"));
		assertThrows(ValueOutOfRangeException.class, () -> StructDscpPbitImpl.toStructAttribute(dscpPbit(0, 8), false, "Mo=1"));
		assertThrows(ValueOutOfRangeException.class, () -> StructDscpPbitImpl.toStructParameter(dscpPbit(null, 0), "Mo=1", "qos"));
		assertThrows(WrongAttributeTypeException.class, () -> StructDscpPbitImpl.toStructParameter(dscpPbit("1", 0), "Mo=1", "qos"));
		// Two structs given against a length of 1 raise ConfigurationMismatchException.
		assertThrows(ConfigurationMismatchException.class,
				() -> StructDscpPbitImpl.toArrayParameter(new Struct[] {dscpPbit(1, 1), dscpPbit(2, 2)}, "Mo=1", "qos", 1));
	}

	@Test
	void sfpInformationDefaultsAndStates() throws Exception {
		// A null product number comes back as an empty string, and the type comes back without its
		// surrounding spaces.
		Struct sfp = StructSfpInformation.createStruct(null, " type ", EnumSfpState.PRESENT);
		Struct back = StructSfpInformationImpl.toStruct(StructSfpInformationImpl.toStructParameter(sfp, "Mo=1", "sfp"));
		assertEquals("", back.getValue("sfpProductNumber"));
		assertEquals("type", back.getValue("sfpType"));
		assertEquals(EnumSfpState.PRESENT, back.getValue("sfpState"));
		// A state of 99 is refused when the struct is converted to an attribute.
		Struct badState = StructSfpInformation.createStruct("p", "t", 99);
		assertThrows(ValueOutOfRangeException.class, () -> StructSfpInformationImpl.toStructAttribute(badState, true, "Mo=1"));
	}
}
