package app.types;

/** The broker's account system, named as the server's account codes name it. */
public enum AccountType2 {
    None,
    ACBS,
    AFEDEMO,
    DA,
    FF,
    FS,
    HSC,
    JMC,
    OCS,
    SB,
    TS
}
