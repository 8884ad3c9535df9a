package symbols;

/**
 * A named value that stands for something no other value can, such as a null.
 */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only the name, so a marker reads plainly in logs.
        return name;
    }
}
