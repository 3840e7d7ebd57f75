package settings;

import app.base.DataSource;

public class SettingsStore extends DataSource {
}
