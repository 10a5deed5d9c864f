/*
 * Reads the norm type, article number and article name from the launching intent's extras. It
 * fills the editor with the article's stored note when one exists. When the save button is
 * pressed, it writes the text back through that norm's helper, opens the notes list and closes
 * itself. A tipoNorma of 1 sends every lookup and write to OsceDatabaseHelper, and any other value
 * sends it to RegistryDbHelper.
 */
package pe.evbelor.leyosce;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Writes or edits the note of one article, then shows the notes of its norm.
 */
public class ActivityAddNote extends AppCompatActivity implements View.OnClickListener {

    private int tipoNorma;
    private double numeroArticulo;
    private EditText txtNota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.mis_notas);
        }

        Bundle myExtras = getIntent().getExtras();
        // The screen must be started with extras, as Util.editNote does, under the same three keys
        // it puts.
        tipoNorma = myExtras.getInt("tipo_norma");
        numeroArticulo = myExtras.getDouble("numero_articulo");
        ((TextView) findViewById(R.id.tvNombreArticulo)).setText(myExtras.getString("nombre_articulo"));

        txtNota = findViewById(R.id.etNota);
        txtNota.setOnFocusChangeListener(new AddNoteFocusListener(this));
        // Only an existing note is loaded, so a new note starts with an empty field.
        if (hasNote()) {
            txtNota.setText(Util.noteText(this, numeroArticulo, tipoNorma));
        }
        findViewById(R.id.btnGuardar).setOnClickListener(this);
    }

    /**
     * Called again on save instead of being cached, so the choice between update and insert
     * follows the table as it stands when the button is pressed.
     */
    private boolean hasNote() {
        return tipoNorma == 1
                ? OsceDatabaseHelper.getInstance(this).hasNote(numeroArticulo)
                : RegistryDbHelper.getInstance(this).isNota(numeroArticulo);
    }

    // Save: updates the article's note when it has one, otherwise inserts it.
    @Override
    public void onClick(View v) {
        String nota = txtNota.getText().toString();
        boolean saved;
        if (tipoNorma == 1) {
            OsceDatabaseHelper leyHelper = OsceDatabaseHelper.getInstance(this);
            saved = hasNote() ? leyHelper.updateNote(numeroArticulo, nota) : leyHelper.insertNote(numeroArticulo, nota);
        } else {
            RegistryDbHelper reglamentoHelper = RegistryDbHelper.getInstance(this);
            saved = hasNote() ? reglamentoHelper.updateNota(numeroArticulo, nota) : reglamentoHelper.insertNota(numeroArticulo, nota);
        }
        Toast.makeText(this, saved ? "Nota guardada" : "No se pudo guardar la nota", Toast.LENGTH_SHORT).show();
        // The notes list of the same norm is started before this screen finishes, so the user
        // lands on the list rather than on the previous screen.
        Util.showNotes(this, tipoNorma);
        finish();
    }
}
