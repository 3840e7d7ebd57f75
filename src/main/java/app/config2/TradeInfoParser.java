package app.config2;

import app.order.OrderItem;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads, by kind, 0 the result of a web trade request (whether it succeeded, its code and its
 * message), 1 the trade info config (the lists of the equity boards, by group).
 * <pre>
 * &lt;Result ok="T" code="CMM501"&gt;message&lt;/Result&gt;
 * &lt;TradeInfo&gt;&lt;Item symbol=".HSI" name="HANG SENG INDEX" group="1"/&gt;...&lt;/TradeInfo&gt;
 * </pre>
 */
public final class TradeInfoParser extends XmlElementHandler
{
    public final int kind;

    // kind 0: the result
    public boolean ok = false;
    public String code = null;
    public String message = null;

    // kind 1: the entries, in document order
    public final ArrayList orderItems = new ArrayList();

    public TradeInfoParser(int kind)
    {
        super();
        this.kind = kind;
    }

    @Override
    public final void onElementEnd(String name)
    {
        switch (name)
        {
            case "Result":
                this.matched = this.kind == 0;
                break;

            case "TradeInfo":
                this.matched = this.kind == 1;
                break;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "Result":
                this.ok = ChineseConverter.parseBoolean(XmlElementHandler.getAttribute("ok", null, attributes), false);
                this.code = XmlElementHandler.getAttribute("code", null, attributes);
                break;

            case "Item":
                OrderItem item = new OrderItem(XmlElementHandler.getAttribute("symbol", null, attributes));
                item.name = XmlElementHandler.getAttribute("name", null, attributes);
                item.categoryId = item.group = ChineseConverter.parseShort(XmlElementHandler.getAttribute("group", null, attributes), Short.MIN_VALUE);
                this.orderItems.add(item);
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        if ("Result".equals(name))
        {
            this.message = value;
        }
    }
}
