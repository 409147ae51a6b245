/*
 * Runs a one-shot connectivity check for a SourceEntity as a coroutine body. It sends a PROPFIND
 * with Depth 0 and the owner's XML body to the source's base URL, adding basic auth. The result is
 * a Result that holds either a status message or createFailure applied to the caught failure. create
 * copies owner and source into a fresh instance and binds the argument, and invoke runs the body
 * at once.
 */
package app.webdav;

import com.solvitec.tv.core.data.db.SourceEntity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Test connectivity to a WebDAV source (PROPFIND with Depth: 0).
 */
public final class WebDavConnectionTest extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create from the coroutine argument, the CoroutineScope withContext runs it in.
     */
    public Object scope;
    public final WebDavClient owner;
    public final SourceEntity source;

    public WebDavConnectionTest(final WebDavClient owner, final SourceEntity sourceEntity, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.source = sourceEntity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation completion) {
        WebDavConnectionTest continuation = new WebDavConnectionTest(owner, source, completion);
        continuation.scope = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Starts the body at once with Unit as the resume value; the body always returns a new
        // Result and never the suspension marker.
        return ((WebDavConnectionTest) create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        WebDavClient owner = this.owner;
        SourceEntity source = this.source;
        Object outcome;
        // Labeled blocks steer the exit: break done skips the error wrap with outcome already set,
        // and break failed lands on the error wrap below.
        done: {
            Throwable error;
            failed: {
                okhttp3.Response response;
                try {
                    String host = source.getHost();
                    String shareOrRootPath = source.getShareOrRootPath();
                    String url = WebDavClient.buildBaseUrl(host, shareOrRootPath);
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(url);
                    String body = owner.propfindBody;
                    requestBuilder.method("PROPFIND", okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/xml")));
                    requestBuilder.header("Depth", "0");
                    WebDavClient.applyBasicAuth(requestBuilder, source);
                    okhttp3.Request request = requestBuilder.build();
                    // A throw while building or executing the request goes straight to the error
                    // path, with no response to hand to closeFinally.
                    response = owner.okHttpClient.newCall(request).execute();
                } catch (Throwable e) {
                    error = e;
                    break failed;
                }
                int code = response.code();
                try {
                    // 207 Multi-Status is the normal PROPFIND answer.
                    if ((200 > code || code >= 300) && code != 207) {
                        throw new IllegalStateException(("WebDAV 返回 HTTP " + code).toString());
                    }
                    outcome = "WebDAV 连接成功（HTTP " + code + "）";
                } catch (Throwable e) {
                    // closeFinally receives the response and the failure, and whichever throwable
                    // escapes, the original or one raised by that call, becomes the error.
                    try {
                        throw e;
                    } catch (Throwable rethrown) {
                        try {
                            kotlin.io.CloseableKt.closeFinally(response, e);
                            throw rethrown;
                        } catch (Throwable closeError) {
                            error = closeError;
                            break failed;
                        }
                    }
                }
                try {
                    // On success closeFinally gets the response with null; if it throws, the result
                    // becomes an error even though the status was good.
                    kotlin.io.CloseableKt.closeFinally(response, null);
                    break done;
                } catch (Throwable e) {
                    error = e;
                }
            }
            // Reached only by break failed, so outcome holds createFailure of the error rather than a
            // message.
            outcome = kotlin.ResultKt.createFailure(error);
        }
        // Failures from the request and the status check are caught and wrapped like successes, so
        // they reach the caller as a value.
        return ResultBoxing.box(outcome);
    }
}
