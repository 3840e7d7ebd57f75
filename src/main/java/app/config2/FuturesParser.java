package app.config2;

import java.util.ArrayList;
import java.util.HashMap;

import app.text.ChineseConverter;
import app.xml.XmlElementHandler;

/**
 * Reads a futures or stock options server config: the session host and port (and an alternate
 * pair), the stream, history and intraday hosts, the branch code, and the server and backup
 * server lists, e.g.
 * {@code <FuturesConfig><Host>h</Host><Port>443</Port><Server>s1</Server></FuturesConfig>}.
 */
public final class FuturesParser extends XmlElementHandler {

    public String code = null;
    public String host = null;
    public int port = 443;
    public String altHost = null;
    public int altPort = 443;
    public String streamHost = null;
    public String historyHost = null;
    public String intradayHost = null;
    public final ArrayList servers = new ArrayList();
    public final ArrayList backupServers = new ArrayList();

    @Override
    public final void onElementEnd(String name) {
        if (name.equals("FuturesConfig") || name.equals("Config")) this.matched = true;
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes) {
    }

    @Override
    public final void onElementValue(String name, String value) {
        if (value == null) return;
        switch (name) {
            case "Code": this.code = value; break;
            case "Host": this.host = value; break;
            case "Port": this.port = ChineseConverter.parseInt(443, value, false); break;
            case "AltHost": this.altHost = value; break;
            case "AltPort": this.altPort = ChineseConverter.parseInt(443, value, false); break;
            case "StreamHost": this.streamHost = value; break;
            case "HistoryHost": this.historyHost = value; break;
            case "IntradayHost": this.intradayHost = value; break;
            case "Server": this.servers.add(value); break;
            case "BackupServer": this.backupServers.add(value); break;
        }
    }
}
