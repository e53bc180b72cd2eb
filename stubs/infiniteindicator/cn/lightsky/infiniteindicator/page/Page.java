// Stand-in for the InfiniteIndicator carousel library (cn.lightsky.infiniteindicator), which no
// registry serves: one carousel page, a key and the URL of its image.
package cn.lightsky.infiniteindicator.page;

public class Page {
    public final String key;
    public final String url;

    public Page(String key, String url) {
        this.key = key;
        this.url = url;
    }
}
