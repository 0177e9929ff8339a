package pt.ixvilix.cardscanner.apibilling.enumeration;

import com.ixravia.appbase.enumeration.EnumValueBase;

/**
 * Sales Movement Status.
 */
public enum SalesMovementStatusServiceEnum implements EnumValueBase {
/**
 * The movement has status Pending
 * The movement has status Confirmed
 * The movement has status Canceled
 */
	Pending(0), Confirmed(1), Canceled(2),;
	
	private final int value;
	private SalesMovementStatusServiceEnum(final int newValue) {value = newValue; }
	public int getValue() { return value; }
	
	public static SalesMovementStatusServiceEnum fromValue(final int value) {
		for( SalesMovementStatusServiceEnum enumValue : SalesMovementStatusServiceEnum.values() ) {
			if(enumValue.getValue() == value) {
				return enumValue;
			}
		}
		throw new IllegalArgumentException();
	}
	
	@Override
	public int getIntValue() { return value; }
}
