package app.scan;

import actions.ResultActions.SearchEngine;

/**
 * Configuration for result handlers
 */
public final class ResultHandlerConfig {
    private String resultText;
    private String title;
    private SearchEngine source;
    private boolean showDetails;
    private Class<?> resultActivityClass;

    /**
     * Defaults are source Google, details shown and empty result text. Title and result activity
     * class stay null until set.
     */
    public ResultHandlerConfig() {
        this.source = SearchEngine.Google;
        this.showDetails = true;
        this.resultText = "";
    }

    public String getResultText() {
        return resultText;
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

    /**
     * No null checks, so each getter returns whatever was last set, including null.
     */
    public void setResultText(String resultText) {
        this.resultText = resultText;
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
