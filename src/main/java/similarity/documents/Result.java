/*
 * Holds a document comparison's overall score and the per-section scores behind it.
 */
package similarity.documents;

import java.util.Map;

public class Result<Part extends Enum<Part>>
{
    private final float total;
    private final Map<Part, Float> partial;
    
    public Result(float total, Map<Part, Float> partial)
    {
        this.total = total;
        this.partial = partial;
    }
    
    public Float getPartial(Part part)
    {
        // Returns null for a part absent from the map, such as a section that PairingMatcher
        // skipped.
        return partial.get(part);
    }
    
    public float getTotal()
    {
        return total;
    }
    
    public int compareTo(Result other)
    {
        // Orders results by total score only.
        return Float.compare(total, other.total);
    }
}
