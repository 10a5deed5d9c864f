-- The law (tipo_norma 1): titles 1 and 2 have chapters, titles 3 to 8 hold their articles
-- directly (chapter 0). Articles run from 1 to 20.
INSERT INTO TITULOS VALUES
 (1, 'Título I', 'Disposiciones generales', ''),
 (2, 'Título II', 'Procesos de contratación', ''),
 (3, 'Título III', 'El contrato', ''),
 (4, 'Título IV', 'Ejecución contractual', ''),
 (5, 'Título V', 'Registro Nacional de Proveedores', ''),
 (6, 'Título VI', 'Solución de controversias', ''),
 (7, 'Título VII', 'Infracciones y sanciones', ''),
 (8, 'Título VIII', 'Organismo supervisor', '');
INSERT INTO CAPITULOS VALUES
 (1, 1, 'Capítulo I', 'Objeto y alcance', ''),
 (1, 2, 'Capítulo II', 'Principios', ''),
 (2, 1, 'Capítulo I', 'Planificación', ''),
 (2, 2, 'Capítulo II', 'Procedimientos de selección', '');
INSERT INTO ARTICULOS VALUES
 (1, 1, 1, 'Artículo 1', 'Objeto', 'La presente ley establece las normas que rigen las compras y los contratos que celebra cada entidad pública con sus proveedores.'),
 (2, 1, 1, 'Artículo 2', 'Ámbito de aplicación', 'La ley se aplica a toda entidad del gobierno nacional, regional y local que contrata bienes, servicios u obras.'),
 (3, 1, 2, 'Artículo 3', 'Principios', 'Las contrataciones se rigen por la libertad de concurrencia, la igualdad de trato, la transparencia y la eficacia.'),
 (4, 1, 2, 'Artículo 4', 'Transparencia', 'La entidad publica toda la información del proceso para que cualquier ciudadano pueda revisarla.'),
 (5, 2, 1, 'Artículo 5', 'Plan anual', 'Cada entidad aprueba un plan anual con las contrataciones que realizará durante el año fiscal.'),
 (6, 2, 1, 'Artículo 6', 'Expediente', 'El expediente de contratación reúne los documentos del proceso desde el requerimiento hasta el contrato.'),
 (7, 2, 2, 'Artículo 7', 'Licitación pública', 'La licitación pública se usa para contratar bienes y obras de mayor cuantía.'),
 (8, 2, 2, 'Artículo 8', 'Concurso público', 'El concurso público se usa para contratar servicios de mayor cuantía.'),
 (9, 3, 0, 'Artículo 9', 'Perfeccionamiento', 'El contrato se perfecciona con la firma del documento que lo contiene.'),
 (10, 3, 0, 'Artículo 10', 'Garantías', 'El proveedor entrega una garantía de fiel cumplimiento antes de firmar el contrato.'),
 (11, 4, 0, 'Artículo 11', 'Plazo', 'El plazo de ejecución comienza al día siguiente de la firma del contrato, salvo que este diga otra cosa.'),
 (12, 4, 0, 'Artículo 12', 'Penalidad', 'La entidad aplica una penalidad al proveedor por cada día de retraso injustificado.'),
 (13, 5, 0, 'Artículo 13', 'Inscripción', 'Todo proveedor se inscribe en el registro para participar en los procesos de selección.'),
 (14, 5, 0, 'Artículo 14', 'Vigencia', 'La inscripción en el registro tiene vigencia indeterminada mientras el proveedor mantenga sus datos al día.'),
 (15, 6, 0, 'Artículo 15', 'Conciliación y arbitraje', 'Las controversias sobre el contrato se resuelven mediante conciliación o arbitraje.'),
 (16, 6, 0, 'Artículo 16', 'Recurso de apelación', 'El postor puede apelar los actos del procedimiento de selección ante el Tribunal.'),
 (17, 7, 0, 'Artículo 17', 'Infracciones', 'Comete infracción el proveedor que presenta documentos falsos o incumple el contrato.'),
 (18, 7, 0, 'Artículo 18', 'Sanciones', 'El Tribunal impone multa o inhabilitación según la gravedad de la infracción.'),
 (19, 8, 0, 'Artículo 19', 'Funciones', 'El organismo supervisa las contrataciones de cada entidad y absuelve sus consultas.'),
 (20, 8, 0, 'Artículo 20', 'Tribunal', 'El Tribunal resuelve las apelaciones y aplica las sanciones previstas en esta ley.');
