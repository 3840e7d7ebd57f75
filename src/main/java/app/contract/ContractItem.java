package app.contract;

public class ContractItem {
}
