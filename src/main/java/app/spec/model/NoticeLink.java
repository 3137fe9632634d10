/*
 * Keeps the HTML text of a notice and, when jsoup finds exactly one a element in it, that link's
 * href and text; the CIS and the dates are unused.
 */
package app.spec.model;

import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeLink implements Serializable {
    public String content;
    public String url;
    public String label;
    public NoticeLink(String cis, String start_date, String end_date, String _content) {
        content = _content;
        Document doc = Jsoup.parse(content);
        Elements links = doc.getElementsByTag("a");
        // With zero or several links, url and label stay null.
        if (links.size() != 1) return;
        Element link = links.get(0);
        url = link.attr("href");
        label = link.text();
    }

}
