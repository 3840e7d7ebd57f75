package app.xml;

public class XmlElementHandler {
}
