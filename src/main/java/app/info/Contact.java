package app.info;

/** The contact person of an authorised person's record. */
public class Contact {

    public String firstName;
    public String lastName;
    public String email;
    public String mobileNum;
}
