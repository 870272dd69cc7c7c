package com.garsatec.vioce;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the web engine's part for a WebView under Robolectric, which loads no page and runs no
 * script: fetches the page the view last loaded from the backend replacement, reports its start to
 * the screen's WebViewClient and its progress and title to the screen's WebChromeClient, follows a link through the screen's WebViewClient (the
 * engine loads it when the client does not take it over), and makes the `window.app.…` call that a
 * button's onclick names on the object the screen registered under that name.
 */
public final class WebPage {
    public final WebView view;
    public final String url;
    public final String html;

    private WebPage(WebView view, String url, String html) {
        this.view = view;
        this.url = url;
        this.html = html;
    }

    /** Loads the page the view was last told to load. */
    public static WebPage load(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue("only the backend replacement is reached: " + url, url.startsWith(Backend.start().base));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; )
                out.write(b, 0, n);
        }
        String html = out.toString("UTF-8");
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        if (shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        return new WebPage(view, url, html);
    }

    /** Taps the link with this text; returns whether the screen took it over. */
    public boolean click(String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("no link " + text, m.find());
        String href = m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
        boolean taken = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href);
        if (!taken)
            view.loadUrl(href);
        return taken;
    }

    /** Taps the button with this text: its onclick `window.app.method('arg', …)` runs on the bridge. */
    public Object tap(String text) throws Exception {
        Matcher m = Pattern.compile("<button onclick=\"window\\.app\\.(\\w+)\\(([^\"]*)\\)\">" + Pattern.quote(text) + "</button>").matcher(html);
        assertTrue("no button " + text, m.find());
        List<String> args = new ArrayList<>();
        Matcher a = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(m.group(2).replace("&quot;", "\"").replace("&amp;", "&"));
        while (a.find())
            args.add(a.group(1).replaceAll("\\\\(.)", "$1"));
        return call("app", m.group(1), args.toArray(new String[0]));
    }

    /** A script's call `window.<name>.<method>(args)` on the object the screen added under that name. */
    public static Object call(WebView view, String name, String method, String... args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(name);
        for (Method mt : bridge.getClass().getDeclaredMethods())
            if (mt.getName().equals(method) && mt.getParameterCount() == args.length && mt.isAnnotationPresent(JavascriptInterface.class)) {
                mt.setAccessible(true);
                return mt.invoke(bridge, (Object[]) args);
            }
        fail("no bridge method " + name + "." + method);
        return null;
    }

    public Object call(String name, String method, String... args) throws Exception {
        assertTrue("the page calls " + method, html.contains("window." + name + "." + method + "("));
        return call(view, name, method, args);
    }

    /** The page's visible text. */
    public String text() {
        return html.replaceAll("(?s)<script.*?</script>", "").replaceAll("<[^>]+>", " ").replace("&amp;", "&");
    }
}
