package gui.search;

import similarity.documents.Result;

import tools.Enums;

/**
 * Fasst Informationen zu einem einzelnen Befund zusammen und bietet Zugriff auf diese an.
 */
public class ReportInfo
{
  private final String reportID;
  private String textChunk;
  private int age;
  private String gender;
  /**
   * Both getSimilarity methods dereference this, so setSimResult must be called before sorting or
   * reading similarities.
   */
  private Result<Enums.Section> sim;
  
  /**
   * Ein neuer Container mit Informationen zu einem Befund, erkannt
   * am uebergebenen eindeutigen Identifikator.
   * 
   * @param reportID Eindeutiger Identifikator.
   */
  public ReportInfo(String reportID)
  {
    this.reportID = reportID;
  }

  /**
   * Ermittelt den eindeutigen Identifikator dieses Befunds.
   */
  public String getReportID()
  {
    return reportID;
  }

  /**
   * Speichert eine Textpassage aus dem Befund.
   * @param chunk Texteinschub.
   */
  public void setTextChunk(String chunk)
  {
    textChunk = chunk;
  }
  
  /**
   * Stellt eine Textpassage aus dem Befund zur Verfuegung.
   */
  public String getTextChunk()
  {
    return textChunk;
  }
  
  /**
   * Speichert das Alter zu diesem Befund.
   * @param age Alter.
   */
  public void setAge(int age)
  {
    this.age = age;
  }
  
  /**
   * Speichert das Geschlecht zu diesem Befund.
   * @param gender Geschlecht.
   */
  public void setGender(String gender)
  {
    this.gender = gender;
  }

  /**
   * Ermittelt das Alter zu diesem Befund.
   */
  public int getAge()
  {
    return age;
  }
  
  /**
   * Ermittelt das Geschlecht zu diesem Befund.
   */
  public String getGender()
  {
    return gender;
  }

  /**
   * Der Hash-Code ist der Hash-Code der Befund-ID.
   */
  @Override
  public int hashCode()
  {
    // Uses only reportID, as equals does, so equal reports hash alike. reportID must not be null
    // for either method.
    return reportID.hashCode();
  }

  /**
   * Setzt ein Objekt, das die verschiedenen Aehnlichkeitswerte dieses Befunds enthaelt.
   * @param sim Resultat einer Aehnlichkeitssuche.
   */
  public void setSimResult(Result<Enums.Section> sim)
  {
    this.sim = sim;
  }
  
  /**
   * Ermittelt die Gesamtaehnlichkeit zur Suchanfrage.
   */
  public float getSimilarity()
  {
    return sim.getTotal();
  }
  
  /**
   * Ermittelt die Aehnlichkeit innerhalb eines Subabschnitts; fehlt ein Wert,
   * wird negativ unendlich geliefert.
   * @param sec Untersuchter Abschnitt der Suchanfrage.
   */
  public float getSimilarity(Enums.Section sec)
  {
    Float value = sim.getPartial(sec);
    if (value == null)
    {
      // Negative infinity keeps a missing section below every real value. ReportSorter negates it
      // to positive infinity, so such reports sort last.
      return Float.NEGATIVE_INFINITY;
    } else
    {
      return value;
    }
  }

  /**
   * Zwei Befundinformationen sind gleich, wenn ihre Befund-IDs gleich sind.
   */
  @Override
  public boolean equals(Object arg0)
  {
    // Only ReportInfo arguments are expected; any other type fails the cast.
    return reportID.equals(((ReportInfo) arg0).reportID);
  }
}
