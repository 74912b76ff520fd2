// Stand-in for the host client's config store, written from the project's callers.
package net.runelite.client.config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Properties;
import javax.inject.Inject;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.Client;
import net.runelite.client.RuneLite;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

/**
 * Keeps config values as strings under "group.key" in a properties file under RUNELITE_DIR
 * (settings.properties, or profiles/NAME.properties when the host was started with --profile NAME).
 * Per-account ("RS profile") values are kept under "group.rsprofile.ACCOUNT.key".
 */
@Slf4j
@Singleton
public class ConfigManager
{
	private static final String RSPROFILE = "rsprofile";

	private final Properties properties = new Properties();
	private final File settingsFile;
	private final EventBus eventBus;
	private final Client client;

	@Inject
	public ConfigManager(EventBus eventBus, Client client)
	{
		this.eventBus = eventBus;
		this.client = client;
		String profile = RuneLite.getProfileName();
		this.settingsFile = profile == null
			? new File(RuneLite.RUNELITE_DIR, "settings.properties")
			: new File(new File(RuneLite.RUNELITE_DIR, "profiles"), profile + ".properties");
		load();
	}

	private void load()
	{
		if (!settingsFile.exists())
		{
			return;
		}
		try (InputStream in = new FileInputStream(settingsFile))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			log.warn("Unable to load settings from {}", settingsFile, e);
		}
	}

	private synchronized void save()
	{
		File dir = settingsFile.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs())
		{
			log.warn("Unable to create {}", dir);
			return;
		}
		try (OutputStream out = new FileOutputStream(settingsFile))
		{
			properties.store(out, "settings");
		}
		catch (IOException e)
		{
			log.warn("Unable to save settings to {}", settingsFile, e);
		}
	}

	private static String storageKey(String group, String profile, String key)
	{
		return profile == null ? group + "." + key : group + "." + profile + "." + key;
	}

	public String getConfiguration(String groupName, String key)
	{
		return getConfiguration(groupName, null, key);
	}

	public String getConfiguration(String groupName, String profile, String key)
	{
		return properties.getProperty(storageKey(groupName, profile, key));
	}

	public <T> T getConfiguration(String groupName, String key, Type type)
	{
		return getConfiguration(groupName, null, key, type);
	}

	@SuppressWarnings("unchecked")
	public <T> T getConfiguration(String groupName, String profile, String key, Type type)
	{
		String value = getConfiguration(groupName, profile, key);
		if (value == null)
		{
			return null;
		}
		try
		{
			return (T) stringToObject(value, type);
		}
		catch (RuntimeException e)
		{
			log.warn("Unable to read config value {}.{} as {}", groupName, key, type, e);
			return null;
		}
	}

	public void setConfiguration(String groupName, String key, String value)
	{
		setConfiguration(groupName, null, key, value);
	}

	public void setConfiguration(String groupName, String key, Object value)
	{
		setConfiguration(groupName, null, key, objectToString(value));
	}

	public void setConfiguration(String groupName, String profile, String key, Object value)
	{
		setConfiguration(groupName, profile, key, objectToString(value));
	}

	public void setConfiguration(String groupName, String profile, String key, String value)
	{
		if (value == null)
		{
			unsetConfiguration(groupName, profile, key);
			return;
		}
		String old;
		synchronized (this)
		{
			old = (String) properties.setProperty(storageKey(groupName, profile, key), value);
		}
		if (Objects.equals(old, value))
		{
			return;
		}
		// In this stub, each change that alters a value rewrites the whole properties file at
		// once. The real ConfigManager instead gathers pending changes and saves them later.
		save();
		postChanged(groupName, profile, key, old, value);
	}

	public void unsetConfiguration(String groupName, String key)
	{
		unsetConfiguration(groupName, null, key);
	}

	public void unsetConfiguration(String groupName, String profile, String key)
	{
		String old;
		synchronized (this)
		{
			old = (String) properties.remove(storageKey(groupName, profile, key));
		}
		if (old == null)
		{
			return;
		}
		save();
		postChanged(groupName, profile, key, old, null);
	}

	private void postChanged(String group, String profile, String key, String oldValue, String newValue)
	{
		ConfigChanged event = new ConfigChanged();
		event.setGroup(group);
		event.setProfile(profile);
		event.setKey(key);
		event.setOldValue(oldValue);
		event.setNewValue(newValue);
		eventBus.post(event);
	}

	/**
	 * The profile part of per-account keys for the logged-in account, or null when no account is
	 * logged in.
	 */
	public String getRSProfileKey()
	{
		if (client == null)
		{
			return null;
		}
		long hash = client.getAccountHash();
		if (hash == -1)
		{
			return null;
		}
		RuneScapeProfileType type = RuneScapeProfileType.getCurrent(client);
		// This stub builds the key straight from the account hash, plus a type suffix for
		// non-standard worlds. The real client instead looks up a stored RuneScape profile that
		// matches the account hash and world type, and returns that profile's generated key.
		return RSPROFILE + "." + hash + (type == RuneScapeProfileType.STANDARD ? "" : "-" + type.name().toLowerCase());
	}

	public String getRSProfileConfiguration(String groupName, String key)
	{
		String profile = getRSProfileKey();
		return profile == null ? null : getConfiguration(groupName, profile, key);
	}

	public <T> T getRSProfileConfiguration(String groupName, String key, Type type)
	{
		String profile = getRSProfileKey();
		return profile == null ? null : getConfiguration(groupName, profile, key, type);
	}

	public void setRSProfileConfiguration(String groupName, String key, Object value)
	{
		String profile = getRSProfileKey();
		if (profile == null)
		{
			return;
		}
		setConfiguration(groupName, profile, key, objectToString(value));
	}

	/**
	 * A proxy of the config interface: each @ConfigItem method answers the stored value of its
	 * key, else the interface's default; a one-argument @ConfigItem method stores its argument.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> clazz)
	{
		ConfigGroup group = clazz.getAnnotation(ConfigGroup.class);
		if (group == null)
		{
			throw new IllegalArgumentException("Not a config group: " + clazz);
		}
		InvocationHandler handler = (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return clazz.getSimpleName() + "[" + group.value() + "]";
				}
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item == null)
			{
				return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : plain(method.getReturnType());
			}
			if (args != null && args.length == 1)
			{
				setConfiguration(group.value(), item.keyName(), args[0]);
				return null;
			}
			String value = getConfiguration(group.value(), item.keyName());
			if (value != null)
			{
				try
				{
					return stringToObject(value, method.getGenericReturnType());
				}
				catch (RuntimeException e)
				{
					log.warn("Unable to read config value {}.{}", group.value(), item.keyName(), e);
				}
			}
			return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : plain(method.getReturnType());
		};
		return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, handler);
	}

	/** The value of an unset item without a default: 0, false or null. */
	private static Object plain(Class<?> type)
	{
		if (type == boolean.class)
		{
			return false;
		}
		if (type == int.class)
		{
			return 0;
		}
		if (type == long.class)
		{
			return 0L;
		}
		if (type == double.class)
		{
			return 0d;
		}
		if (type == float.class)
		{
			return 0f;
		}
		return null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static Object stringToObject(String str, Type type)
	{
		Class<?> clazz = type instanceof ParameterizedType
			? (Class<?>) ((ParameterizedType) type).getRawType()
			: (Class<?>) type;
		if (clazz == String.class || clazz == Object.class)
		{
			return str;
		}
		if (clazz == boolean.class || clazz == Boolean.class)
		{
			return Boolean.parseBoolean(str);
		}
		if (clazz == int.class || clazz == Integer.class)
		{
			return Integer.parseInt(str);
		}
		if (clazz == long.class || clazz == Long.class)
		{
			return Long.parseLong(str);
		}
		if (clazz == double.class || clazz == Double.class)
		{
			return Double.parseDouble(str);
		}
		if (clazz == float.class || clazz == Float.class)
		{
			return Float.parseFloat(str);
		}
		if (clazz == Color.class)
		{
			return new Color((int) Long.parseLong(str.startsWith("#") ? str.substring(1) : str, 16), true);
		}
		if (clazz.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) clazz, str);
		}
		if (clazz == Keybind.class)
		{
			String[] parts = str.split(":");
			return new Keybind(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
		if (clazz == Instant.class)
		{
			return Instant.parse(str);
		}
		if (clazz == Duration.class)
		{
			return Duration.ofMillis(Long.parseLong(str));
		}
		if (clazz == Dimension.class)
		{
			String[] parts = str.split("x");
			return new Dimension(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
		if (clazz == Point.class)
		{
			String[] parts = str.split(":");
			return new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
		if (clazz == Rectangle.class)
		{
			String[] parts = str.split(":");
			return new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
				Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		}
		throw new IllegalArgumentException("Unsupported config type " + type);
	}

	static String objectToString(Object object)
	{
		if (object == null)
		{
			return null;
		}
		if (object instanceof Color)
		{
			return String.format("#%08X", ((Color) object).getRGB());
		}
		if (object instanceof Enum)
		{
			return ((Enum<?>) object).name();
		}
		if (object instanceof Keybind)
		{
			Keybind k = (Keybind) object;
			return k.getKeyCode() + ":" + k.getModifiers();
		}
		if (object instanceof Duration)
		{
			return Long.toString(((Duration) object).toMillis());
		}
		if (object instanceof Dimension)
		{
			Dimension d = (Dimension) object;
			return d.width + "x" + d.height;
		}
		if (object instanceof Point)
		{
			Point p = (Point) object;
			return p.x + ":" + p.y;
		}
		if (object instanceof Rectangle)
		{
			Rectangle r = (Rectangle) object;
			return r.x + ":" + r.y + ":" + r.width + ":" + r.height;
		}
		return object.toString();
	}
}
