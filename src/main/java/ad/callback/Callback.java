/*
 * Single-method callback: accept receives one value of the type parameter.
 */
package ad.callback;

public interface Callback<GCallback>
{
    void accept(GCallback callback);
}
