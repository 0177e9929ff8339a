/*
 * Makes the inherited base URL setter public, so coupon requests can target another server.
 */
package pt.ixvilix.cardscanner.apibilling;

import pt.ixvilix.cardscanner.apibilling.generated.CouponAPIGenerated;

public class CouponAPI extends CouponAPIGenerated {
	public void setApiUrl(String apiUrl) {
		setApiBaseUrl(apiUrl);
	}
}
