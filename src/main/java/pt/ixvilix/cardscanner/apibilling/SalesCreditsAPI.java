/*
 * Makes the inherited base URL setter public, so sales credit requests can target another server.
 */
package pt.ixvilix.cardscanner.apibilling;

import pt.ixvilix.cardscanner.apibilling.generated.SalesCreditsAPIGenerated;

public class SalesCreditsAPI extends SalesCreditsAPIGenerated {
	public void setApiUrl(String apiUrl) {
		setApiBaseUrl(apiUrl);
	}
}
