/*
 * Creator model for a website link code.
 */
package qrmodel;

import creator.BarcodeType;
import creator.BaseCreator;

public final class WebsiteModel extends BaseCreator {
    private String url;

    public WebsiteModel(String url) {
        super(BarcodeType.Website);
        this.url = url;
    }

    @Override
    public void generateCode() {
        setCode(url.contains("://") ? url : "https://" + url);
    }

}
