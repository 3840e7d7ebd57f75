/*
 * Collects the news categories while the XML is read. A Category element's id attribute starts a
 * NewsCategory, that element's text then names the category, and the closing Categories element
 * sets matched.
 */
package app.config2;

import app.quote.NewsCategory;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the news categories.
 * <pre>
 * &lt;Categories&gt;&lt;Category id="C1"&gt;name&lt;/Category&gt;...&lt;/Categories&gt;
 * </pre>
 */
public final class CategoryListParser extends XmlElementHandler
{
    // the categories, in document order
    public final ArrayList categories = new ArrayList();

    @Override
    public final void onElementEnd(String name)
    {
        if ("Categories".equals(name))
        {
            this.matched = true;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        if ("Category".equals(name))
        {
            this.categories.add(new NewsCategory(XmlElementHandler.getAttribute("id", null, attributes)));
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        // The text goes to the category added last, so it relies on the same element's attributes
        // having created that entry. A null value, or text before any Category start, leaves the
        // names unset.
        if ("Category".equals(name) && value != null && !this.categories.isEmpty())
        {
            ((NewsCategory) this.categories.get(this.categories.size() - 1)).name = value;
        }
    }
}
