/*
 * Builds, once when the class loads, a descriptor from an embedded schema string that depends on
 * google/type/date.proto, then keeps its first message type and a field accessor table keyed by
 * StartDate and EndDate, which TimestampDateRange reads.
 */
package app.daterange;

import v3.m_2;
import v3.s_2;
import v3.x_2;

public final class DateRangeDescriptors
{
  static final m_2.b_2 descriptor;
  static final x_2.f_2 fieldAccessorTable;
  private static m_2.h_2 fileDescriptor;

  public static m_2.h_2 getFileDescriptor()
  {
    return fileDescriptor;
  }

  static
  {
    String[] descriptorData = { v3.FileData.of("app/daterange/date_range.proto", "app.daterange",
        new String[] { "google/type/date.proto" },
        "TimestampDateRange start_date:.google.type.Date=1 end_date:.google.type.Date=2") };

    // Builds the file descriptor on top of the timestamp file descriptor.
    m_2.h_2.a_2 assigner = new m_2.h_2.a_2()
    {
      public s_2 a(m_2.h_2 root)
      {
        // Storing the root here lets getFileDescriptor() return it right after the build call
        // below.
        DateRangeDescriptors.fileDescriptor = root;
        return null;
      }
    };
    m_2.h_2.C(descriptorData, new m_2.h_2[] { y3.b_2.b() }, assigner);

    descriptor = (m_2.b_2)getFileDescriptor().u().get(0);

    fieldAccessorTable = new x_2.f_2(descriptor, new String[] { "StartDate", "EndDate" });

    y3.b_2.b();
  }
}
