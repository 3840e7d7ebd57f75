package app.config2;

import app.data.NewsItem;
import app.model.Advertisement;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the advertisement config, or with kind 0 one news story.
 * <pre>
 * &lt;Advertisements&gt;&lt;Advertisement name="A1" id="1" image="http://host/a1.png"/&gt;...&lt;/Advertisements&gt;
 * &lt;NewsStory id="N1"&gt;&lt;Content&gt;story text&lt;/Content&gt;&lt;/NewsStory&gt;
 * </pre>
 */
public final class AdvertisementParser extends XmlElementHandler
{
    // 0 reads a news story, any other kind the advertisements
    public final int kind;

    // the advertisements, in document order
    public final ArrayList advertisements = new ArrayList();

    // the news story (kind 0): its id and content
    public NewsItem item = null;

    public AdvertisementParser()
    {
        this(1);
    }

    public AdvertisementParser(int kind)
    {
        super();
        this.kind = kind;
    }

    @Override
    public final void onElementEnd(String name)
    {
        switch (name)
        {
            case "Advertisements":
                this.matched = this.kind != 0;
                break;

            case "NewsStory":
                this.matched = this.kind == 0;
                break;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "Advertisement":
                Advertisement ad = new Advertisement(XmlElementHandler.getAttribute("name", null, attributes));
                ad.adId = ChineseConverter.parseInt(0, XmlElementHandler.getAttribute("id", null, attributes), false);
                ad.imageUrl = XmlElementHandler.getAttribute("image", null, attributes);
                this.advertisements.add(ad);
                break;

            case "NewsStory":
                this.item = new NewsItem(XmlElementHandler.getAttribute("id", null, attributes));
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        if ("Content".equals(name) && this.item != null)
        {
            this.item.storyContent = value;
        }
    }
}
