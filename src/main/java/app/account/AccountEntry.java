package app.account;

public class AccountEntry {
}
