package it.q8.dpay.sdk.api;

import java.io.BufferedReader;

/**
 * Wrapper per oggetto di risposta sui WebServices
 */
public class SdkResponse {
    private BufferedReader content = null;
    /**
     * @return the content
     */
    public BufferedReader getContent() {
        return content;
    }
    /**
     * @param content the content to set
     */
    protected void setContent(BufferedReader content) {
        this.content = content;
    }

}
