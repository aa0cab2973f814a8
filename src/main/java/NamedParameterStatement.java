/*
 * Wraps a JDBC PreparedStatement so that SQL can name its parameters. The constructor rewrites the
 * SQL once through parse, which fills a map from each name to its positions. The setters look a
 * name up in that map and bind every recorded position.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PreparedStatement whose parameters are written as :name in the SQL. One name may occur more
 * than once; each setter binds every position of that name. Text inside quotes is left alone.
 */
public class NamedParameterStatement {

	private final PreparedStatement thePreparedStatement;
	/**
	 * Positions are 1-based and numbered in order of appearance across all names.
	 */
	private final Map<String, List<Integer>> theParameterIndexes = new HashMap<String, List<Integer>>();

	public NamedParameterStatement(Connection theConnection, String strSQL) throws SQLException {
		thePreparedStatement = theConnection.prepareStatement(parse(strSQL));
	}

	/**
	 * Replaces each :name outside quotes with ? and records the position of every name.
	 */
	private String parse(String strSQL) {
		StringBuilder sbSQL = new StringBuilder(strSQL.length());
		char chQuote = 0;
		int intIndex = 1;
		int i = 0;
		while (i < strSQL.length()) {
			char ch = strSQL.charAt(i);
			// Inside a quoted run, only the matching quote ends it, so ':x' inside a literal stays
			// as text.
			if (chQuote != 0) {
				if (ch == chQuote) {
					chQuote = 0;
				}
			} else if (ch == '\'' || ch == '"') {
				chQuote = ch;
			} else if (ch == ':' && i + 1 < strSQL.length() && Character.isJavaIdentifierStart(strSQL.charAt(i + 1))) {
				int j = i + 2;
				while (j < strSQL.length() && Character.isJavaIdentifierPart(strSQL.charAt(j))) {
					j++;
				}
				String strName = strSQL.substring(i + 1, j);
				theParameterIndexes.computeIfAbsent(strName, k -> new ArrayList<Integer>()).add(intIndex++);
				sbSQL.append('?');
				i = j;
				continue;
			}
			sbSQL.append(ch);
			i++;
		}
		return sbSQL.toString();
	}

	private List<Integer> getIndexes(String strName) {
		List<Integer> theIndexes = theParameterIndexes.get(strName);
		if (theIndexes == null) {
			// Binding a name that never appeared fails at once rather than binding nothing.
			throw new IllegalArgumentException("Parameter not found: " + strName);
		}
		return theIndexes;
	}

	public void setString(String strName, String strValue) throws SQLException {
		for (int intIndex : getIndexes(strName)) {
			thePreparedStatement.setString(intIndex, strValue);
		}
	}

	public void setInt(String strName, int intValue) throws SQLException {
		for (int intIndex : getIndexes(strName)) {
			thePreparedStatement.setInt(intIndex, intValue);
		}
	}

	public void setLong(String strName, long lnValue) throws SQLException {
		for (int intIndex : getIndexes(strName)) {
			thePreparedStatement.setLong(intIndex, lnValue);
		}
	}

	public void setDouble(String strName, double dblValue) throws SQLException {
		for (int intIndex : getIndexes(strName)) {
			thePreparedStatement.setDouble(intIndex, dblValue);
		}
	}

	public ResultSet executeQuery() throws SQLException {
		return thePreparedStatement.executeQuery();
	}

	public int executeUpdate() throws SQLException {
		return thePreparedStatement.executeUpdate();
	}

	public void close() throws SQLException {
		thePreparedStatement.close();
	}
}
