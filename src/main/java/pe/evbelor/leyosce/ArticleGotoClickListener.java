/*
 * Handles the confirm button of a go-to-article dialog. It reads the typed number, checks it with
 * Util.isNumeric, and looks the article up in the helper for tipoNorma. If the article is found
 * and its number lies between 1 and maxArticulo, it opens ActivityText at that article's title and
 * chapter with the goto flag set. Every failed check shows the same "Número de artículo no válido"
 * toast.
 */
package pe.evbelor.leyosce;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

final class ArticleGotoClickListener implements DialogInterface.OnClickListener {
	
	final EditText inputField;
	final int tipoNorma;
	final Context context;
	/**
	 * Inclusive upper bound for the typed article number.
	 */
	final int maxArticulo;
	
	ArticleGotoClickListener(EditText inputField, int tipoNorma, Context context, int maxArticulo) {
		this.inputField = inputField;
		this.tipoNorma = tipoNorma;
		this.context = context;
		this.maxArticulo = maxArticulo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String articuloNumberStr = inputField.getText().toString();
		if (Util.isNumeric(articuloNumberStr)) {
			String articuloInfo[] = null;
			
			// A tipoNorma other than 1 or 2 leaves articuloInfo null, so the input is rejected
			// below.
			switch (tipoNorma) {
				case 1:
					OsceDatabaseHelper leyHelper = OsceDatabaseHelper.getInstance(context);
					articuloInfo = leyHelper.getArticleInfo(Double.parseDouble(articuloNumberStr));
					break;
				case 2:
					RegistryDbHelper reglamentoHelper = RegistryDbHelper.getInstance(context);
					articuloInfo = reglamentoHelper.getArticulo(Double.parseDouble(articuloNumberStr));
					break;
			}
         	
            // The integer parse runs after the lookup. Text that parses as a double but not as an
            // int, such as "1.5" or a number past the int range, counts as 0 and is rejected below.
            int numberToGo;
            try {
                numberToGo = Integer.parseInt(articuloNumberStr);
            } catch (NumberFormatException nfe) {
                numberToGo = 0;
            }
            // Example: with maxArticulo 50, a found "50" opens the text, while "0" or "51" show
            // the toast.
            if (articuloInfo != null && numberToGo > 0 && numberToGo <= maxArticulo) {
	            Intent goTo = new Intent(context, ActivityText.class);
	            goTo.putExtra("tipo_norma", tipoNorma);
	            // Both entries must parse as ints; any other text throws here, and this method
	            // does not catch it.
	            goTo.putExtra("numero_titulo", Integer.parseInt(articuloInfo[0]));
	            goTo.putExtra("numero_capitulo", Integer.parseInt(articuloInfo[1]));
	            goTo.putExtra("goto_articulo", Integer.parseInt(articuloNumberStr));
	            goTo.putExtra("goto", true);
	            // Finishing the current text screen first lets the new ActivityText replace it
	            // rather than stack on top of it.
	            if (context instanceof ActivityText) {
	            	((ActivityText) context).finish();
	            }
	            context.startActivity(goTo);
            }
            else
				Toast.makeText(context, "Número de artículo no válido", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(context, "Número de artículo no válido", Toast.LENGTH_SHORT).show();
	}

}
