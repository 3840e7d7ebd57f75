package app.portfolio;

import app.model2.Position;

/** Told which account summary the user picked in the portfolio strip. */
public interface PortfolioListener {

    void onPositionSelected(Position position);
}
