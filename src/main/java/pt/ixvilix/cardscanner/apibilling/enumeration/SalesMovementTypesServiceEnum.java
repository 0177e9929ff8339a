package pt.ixvilix.cardscanner.apibilling.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

/**
 * Sales Movement Types.
 */
public enum SalesMovementTypesServiceEnum implements EnumValueBase {
/**
 * The movement is for a complete sale  of credits
 * The movement is for an In App purchase of credits
 * The movement is for the redeem of a coupon to credits
 */
	Sale(0), InAppPurchase(1), Coupon(2),;
	
	private final int value;
	private SalesMovementTypesServiceEnum(final int newValue) {value = newValue; }
	public int getValue() { return value; }
	
	public static SalesMovementTypesServiceEnum fromValue(final int value) {
		for( SalesMovementTypesServiceEnum enumValue : SalesMovementTypesServiceEnum.values() ) {
			if(enumValue.getValue() == value) {
				return enumValue;
			}
		}
		throw new IllegalArgumentException();
	}
	
	@Override
	public int getIntValue() { return value; }
}
