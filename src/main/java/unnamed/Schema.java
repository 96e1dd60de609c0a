package unnamed;

public interface Schema {}
