/*
 * Lists four server environments, each tied to its API base URL, which the package reads back
 * through getUrl.
 */
package it.q8.dpay.sdk.api;

public enum Q8dpayEnvironment {
    LOCAL("http://dev-host.example:8090/paysdk/api"), TEST("http://sdk-test.example/paysdk/api") ,
    COLL("https://coll.example/paysdk/api"),
    PROD("https://prod.example/paysdk/api");


    private String url;

    Q8dpayEnvironment(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

}
