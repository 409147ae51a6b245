/*
 * Joins the obfuscated name w5.t_2 to OkHttp 4's OkHttpClient: the container builds its client as
 * w5.t_2(builder), a constructor OkHttp keeps internal to Kotlin callers, so this thin subclass
 * hands the builder to it.
 */
package w5;

public class t_2 extends okhttp3.OkHttpClient {
    public t_2(okhttp3.OkHttpClient.Builder builder) {
        super(builder);
    }
}
