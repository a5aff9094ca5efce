/*
 * BasicDataModel whose constructors both pass false to the superclass, and which refuses any
 * request to make it primary.
 */
package com.jidesoft.app.framework;

public class SecondaryBasicDataModel
  extends BasicDataModel
{
  public SecondaryBasicDataModel()
  {
    super(false);
  }




  public SecondaryBasicDataModel(String semanticName)
  {
    super(semanticName, false);
  }





  public void setPrimary(boolean primary)
  {
    // Only true throws; setPrimary(false) returns without doing anything and never reaches the
    // superclass.
    if (primary)
    {
      throw new IllegalStateException("SecondaryBasicDataModel cannot be made primary.");
    }
  }
}
