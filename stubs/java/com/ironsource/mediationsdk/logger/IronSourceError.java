// Stand-in for IronSource's com.ironsource.mediationsdk.logger.IronSourceError, written for this project: an
// error code and its message, handed to BannerListener when a banner load fails and to the full-screen
// listeners when a show fails.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
