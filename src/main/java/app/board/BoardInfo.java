package app.board;

public class BoardInfo {
}
