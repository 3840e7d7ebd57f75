package app.data;

public class AccountKey {
}
