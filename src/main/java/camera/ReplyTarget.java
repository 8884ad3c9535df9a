package camera;

public interface ReplyTarget {
}
