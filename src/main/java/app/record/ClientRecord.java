package app.record;

/**
 * One client of the client-info reply (CLIENT_INFO_SIMPLE or GROUP_CLIENT_LIST), as
 * FixMessage.applyField fills it from the fields of its store. The flags are kept as sent.
 */
public final class ClientRecord {
    public final String clientId;
    public String accountType;
    public String sblCode;
    public String clientType;
    public String bankGatewayFlag;
    public String ocwFlag;
    public String englishName;
    public String ciaFlag;
    public String chineseName;
    public String octFlag;
    public String rightSubFlag;
    public String monthReportFlag;
    public String tPlusFlag;
    public double dayTradeLevel = Double.NaN;

    public ClientRecord(String clientId) {
        this.clientId = clientId;
    }
}
