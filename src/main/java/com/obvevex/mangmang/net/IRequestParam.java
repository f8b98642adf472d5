/*
 * Request parameters supply their own URL and an integer request method.
 */
package com.obvevex.mangmang.net;

public interface IRequestParam {
    public String buildRequestUrl();

    public int requestMethod();
}
