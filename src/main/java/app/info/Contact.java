package app.info;

public class Contact {
}
