package config;

public class DeviceInfo {
}
