package app.portfolio;

public interface PortfolioListener {
}
