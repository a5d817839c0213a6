package wellevex;

import java.io.Serializable;

/**
 * <p>Title: SerializableBase</p>
 * <p>Description: 基础可序化类，无内容。用于实现在android中传递的对象</p>
 */
public class SerializableBase implements Serializable {
    
}
