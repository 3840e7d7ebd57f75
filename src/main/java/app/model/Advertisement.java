package app.model;

public class Advertisement {
}
