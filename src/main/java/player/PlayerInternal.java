package player;

public class PlayerInternal {
    public static int CONFIG_VALUE;
}
