/*
 * Mutable settings object passed to result handlers, carrying a country code, a title, a search
 * engine source, a show-details flag and the activity class used for results. The constructor sets
 * the defaults and plain setters overwrite any field afterward with no checks, so any setter can
 * store null.
 */
package app.scan;

import actions.ResultActions.SearchEngine;

/**
 * Configuration for result handlers
 */
public final class ResultHandlerConfig {
    private String countryCode;
    private String title;
    private SearchEngine source;
    private boolean showDetails;
    /**
     * Stays null until setResultActivityClass is called, so readers of getResultActivityClass must
     * handle null.
     */
    private Class<?> resultActivityClass;

    /**
     * Defaults are source Google, details shown and empty country code. Title and result activity
     * class stay null until set.
     */
    public ResultHandlerConfig() {
        this.source = SearchEngine.Google;
        this.showDetails = true;
        this.countryCode = "";
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTitle() {
        return title;
    }

    public SearchEngine getSource() {
        return source;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public Class<?> getResultActivityClass() {
        return resultActivityClass;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(SearchEngine source) {
        this.source = source;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setResultActivityClass(Class<?> resultActivityClass) {
        this.resultActivityClass = resultActivityClass;
    }
}
