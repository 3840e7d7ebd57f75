package app.types;

public enum AccountType2 {
    None
}
