package norvorix;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client of one mix (name and age) and the yearly figures of all its plans: one PreviewModel
 * a policy year, kept in insertion order and shared by every plan calculator of the mix.
 */
public class IdeaMixModel implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String name;
  private int age;
  private Map linkedMap = new LinkedHashMap();

  public IdeaMixModel(String name, int age)
  {
    this.name = name;
    this.age = age;
  }

  public String getName()
  {
    return name;
  }

  public int getAge()
  {
    return age;
  }

  public Map getLinkedMap()
  {
    return linkedMap;
  }
}
