/*
 * Adds setApiUrl, which passes a URL to setApiBaseUrl; all other behaviour is inherited from
 * UserProviderLinkDataAPIGenerated.
 */
package pt.ixvilix.cardscanner.api;

import pt.ixvilix.cardscanner.api.generated.UserProviderLinkDataAPIGenerated;

public class UserProviderLinkDataAPI extends UserProviderLinkDataAPIGenerated {
    public void setApiUrl(String url) {
        this.setApiBaseUrl(url);
    }
}
